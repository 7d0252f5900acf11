/* Stand-in for RxHttp 2.x's SimpleParser (not served): parses the whole JSON body as T, where T is the type
   argument of the (anonymous) subclass, e.g. `class UserParser : SimpleParser<UserMoudel>()`. */
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public abstract class SimpleParser<T> implements Parser<T> {
    private final Type type;

    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T onParse(Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new HttpStatusCodeException(response.code(), response.message());
            }
            return RxHttpPlugins.getConverter().fromJson(text, type);
        }
    }
}
