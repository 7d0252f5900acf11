/*
 * A singleton no-argument function; its invoke performs no work.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

internal object FragmentHomeMoudelViewHomeBannerClosure3 :()->Unit {
    override fun invoke() {

    }
}
