/*
 * Singleton function object whose every invoke builds a new UnloadingManagerAdapter; callers keep
 * the result if they need to share one instance.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingManagerAdapter

internal object FragmentFinishedUnloadingAdapterClosure2 : () -> UnloadingManagerAdapter {
    override fun invoke(): UnloadingManagerAdapter {
        return UnloadingManagerAdapter()
    }
}
