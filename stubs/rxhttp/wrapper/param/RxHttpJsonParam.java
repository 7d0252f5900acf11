/* Stand-in for RxHttp 2.x's RxHttpJsonParam (not served): a JSON-object POST. */
package rxhttp.wrapper.param;

public final class RxHttpJsonParam extends RxHttp<RxHttpJsonParam> {
    RxHttpJsonParam(String url) {
        super(Kind.JSON, url);
    }
}
