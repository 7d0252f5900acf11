/* Stand-in for AMap's com.amap.api.services.help.InputtipsQuery: an input-suggestion request (keyword, city, whether to stay inside the city) (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.help;

public final class InputtipsQuery {
    private final String keyword;
    private final String city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public boolean getCityLimit() {
        return cityLimit;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
