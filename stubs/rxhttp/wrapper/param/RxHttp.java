/* Stand-in for the RxHttp class that rxhttp-compiler generates (neither is served by the registry): builds a GET,
   form, JSON or JSON-array request and sends it with OkHttp.
   The JVM property yunmeibao.server (e.g. http://127.0.0.1:8089) replaces scheme, host and port of every URL,
   so the app's placeholder hosts are never called; unset, the URL goes out as written.
   R is the request type that the chained calls return (RxHttpJsonParam etc.). */
package rxhttp.wrapper.param;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import rxhttp.IRxHttp;
import rxhttp.RxHttpPlugins;

public class RxHttp<R extends RxHttp<R>> implements IRxHttp {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    enum Kind { GET, FORM, JSON, JSON_ARRAY }

    private final Kind kind;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private String jsonArray;

    RxHttp(Kind kind, String url) {
        this.kind = kind;
        this.url = url;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(url);
    }

    public static RxHttpJsonArrayParam postJsonArray(String url) {
        return new RxHttpJsonArrayParam(url);
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R add(String key, Object value) {
        params.put(key, value);
        return self();
    }

    public R addAll(Map<String, ?> map) {
        params.putAll(map);
        return self();
    }

    /** The body of a JSON-array request, already written as JSON. */
    public R addAll(String jsonArray) {
        // In a JSON-array request a later call replaces the array and values given with add() are
        // not sent; RxHttp appends the elements instead.
        this.jsonArray = jsonArray;
        return self();
    }

    public R addFile(String key, File file) {
        files.put(key, file);
        return self();
    }

    @Override
    public Call newCall() {
        HttpUrl httpUrl = serverUrl(url);
        Request.Builder request = new Request.Builder();
        switch (kind) {
            case GET:
                HttpUrl.Builder query = httpUrl.newBuilder();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
                request.url(query.build()).get();
                break;
            case FORM:
                request.url(httpUrl).post(formBody());
                break;
            case JSON:
                request.url(httpUrl).post(RequestBody.create(JSON, RxHttpPlugins.getConverter().toJson(params)));
                break;
            default:
                String body = jsonArray != null ? jsonArray : RxHttpPlugins.getConverter().toJson(params.values());
                request.url(httpUrl).post(RequestBody.create(JSON, body));
        }
        return RxHttpPlugins.getOkHttpClient().newCall(request.build());
    }

    private RequestBody formBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            // Every file goes as application/octet-stream here; RxHttp picks the type from the
            // file name.
            multipart.addFormDataPart(e.getKey(), file.getName(),
                    RequestBody.create(MediaType.get("application/octet-stream"), file));
        }
        return multipart.build();
    }

    /** The URL with scheme, host and port taken from the yunmeibao.server setting, when it is set (then with the
        path's repeated slashes collapsed). */
    public static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("yunmeibao.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl target = HttpUrl.get(server);
        // the app writes paths like "//app/sysUser/login"; the server stand-in (JDK HttpServer) takes them collapsed
        return httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .encodedPath(httpUrl.encodedPath().replaceAll("/+", "/")).build();
    }
}
