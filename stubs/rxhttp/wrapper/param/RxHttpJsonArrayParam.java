/* Stand-in for RxHttp 2.x's RxHttpJsonArrayParam (not served): a JSON-array POST. */
package rxhttp.wrapper.param;

public final class RxHttpJsonArrayParam extends RxHttp<RxHttpJsonArrayParam> {
    RxHttpJsonArrayParam(String url) {
        super(Kind.JSON_ARRAY, url);
    }
}
