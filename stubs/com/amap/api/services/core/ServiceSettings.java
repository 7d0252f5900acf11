/* Stand-in for AMap's com.amap.api.services.core.ServiceSettings: the privacy-consent switches are no-ops, since the stand-in searches send nothing anywhere (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.core;

import android.content.Context;

public final class ServiceSettings {
    private ServiceSettings() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
