package com.example.yunmeibao.yunmeibao.home.viewmoudel

// Callback that does nothing when invoked.
internal object GoodSourceViewMoudelUserInfoClosure3 : () -> Unit {
    /**
     * As an object, this is one shared instance with no state, so every caller gets the same
     * callback.
     */
    override fun invoke() = Unit
}
