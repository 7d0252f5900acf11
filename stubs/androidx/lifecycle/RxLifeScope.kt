/* Stand-in for RxLife-Coroutine's RxLifeScope (not served by the registry): coroutines of a ViewModel, run on the
   main thread and cancelled when the ViewModel is cleared. */
package androidx.lifecycle

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.Closeable

private const val JOB_KEY = "rxhttp.rxlife.RxLifeScope"

val ViewModel.rxLifeScope: RxLifeScope
    get() = getTag(JOB_KEY) ?: setTagIfAbsent(JOB_KEY, RxLifeScope())

class RxLifeScope : Closeable {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Runs [onStart], then [block]; a failure goes to [onError]; [onFinally] runs in every case. */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        onStart: (() -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ): Job = scope.launch {
        try {
            coroutineScope {
                onStart?.invoke()
                block()
            }
        } catch (e: Throwable) {
            if (e !is CancellationException) onError?.invoke(e)
        } finally {
            onFinally?.invoke()
        }
    }

    /** The same, for the callers that name the steps error, before and finally. */
    @JvmName("launchWithSteps")
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        error: ((Throwable) -> Any?)?,
        before: (() -> Any?)?,
        finally: (() -> Any?)?
    ): Job = launch(block, onError = { error?.invoke(it) }, onStart = { before?.invoke() }, onFinally = { finally?.invoke() })

    /** The same, for the callers that name the steps error, showLoading and hideLoading. */
    @JvmName("launchShowingLoading")
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        error: (Throwable) -> Unit,
        showLoading: () -> Unit,
        hideLoading: () -> Unit
    ): Job = launch(block, onError = error, onStart = showLoading, onFinally = hideLoading)

    override fun close() {
        scope.cancel()
    }
}
