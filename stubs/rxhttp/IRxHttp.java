/* Stand-in for RxHttp 2.x's rxhttp.IRxHttp (RxHttp is not served by the registry): a request that can be sent. */
package rxhttp;

import okhttp3.Call;

public interface IRxHttp {
    Call newCall();
}
