/*
 * A singleton no-argument function whose invoke has no statements.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

internal object FragmentHomeMoudelViewLoadHomeMsgClosure3 : () -> Unit {
    override fun invoke() {

    }
}
