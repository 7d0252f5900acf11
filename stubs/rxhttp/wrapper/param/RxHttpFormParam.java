/* Stand-in for RxHttp 2.x's RxHttpFormParam (not served): a form (or multipart) POST. */
package rxhttp.wrapper.param;

public final class RxHttpFormParam extends RxHttp<RxHttpFormParam> {
    RxHttpFormParam(String url) {
        super(Kind.FORM, url);
    }
}
