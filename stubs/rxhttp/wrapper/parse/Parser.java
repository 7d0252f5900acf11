/* Stand-in for RxHttp 2.x's rxhttp.wrapper.parse.Parser (not served): turns an HTTP response into T. */
package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

public interface Parser<T> {
    T onParse(Response response) throws IOException;
}
