/* Stand-in for RxHttp 2.x's await extensions (not served): sends the request on OkHttp's threads and suspends
   until the parsed answer is there; cancelling the coroutine cancels the call. */
@file:JvmName("AwaitKt")

package rxhttp

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend inline fun <reified T : Any> IRxHttp.await(): T = await(object : SimpleParser<T>() {})

suspend fun <T> IRxHttp.await(parser: Parser<T>): T = suspendCancellableCoroutine { continuation ->
    val call = newCall()
    continuation.invokeOnCancellation { call.cancel() }
    call.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                continuation.resume(parser.onParse(response))
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    })
}
