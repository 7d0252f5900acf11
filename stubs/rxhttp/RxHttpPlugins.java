/* Stand-in for RxHttp 2.x's rxhttp.RxHttpPlugins (not served): the shared OkHttp client and the JSON converter. */
package rxhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.converter.GsonConverter;

public final class RxHttpPlugins {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    private static GsonConverter converter = GsonConverter.create(null);

    private RxHttpPlugins() {
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static void setConverter(GsonConverter gsonConverter) {
        converter = gsonConverter;
    }

    public static GsonConverter getConverter() {
        return converter;
    }
}
