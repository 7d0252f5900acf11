/* Stand-in for RxHttp 2.x's RxHttpNoBodyParam (not served): a GET request. */
package rxhttp.wrapper.param;

public final class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {
    RxHttpNoBodyParam(String url) {
        super(Kind.GET, url);
    }
}
