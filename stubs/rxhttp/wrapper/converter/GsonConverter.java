/* Stand-in for RxHttp 2.x's GsonConverter (not served): turns request maps into JSON and response bodies into models. */
package rxhttp.wrapper.converter;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonConverter {
    private final Gson gson;

    private GsonConverter(Gson gson) {
        // A null Gson falls back to a default Gson in this stub; RxHttp's create throws on null.
        this.gson = gson == null ? new Gson() : gson;
    }

    public static GsonConverter create(Gson gson) {
        return new GsonConverter(gson);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
