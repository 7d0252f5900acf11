/*
 * A singleton no-argument function whose invoke body is empty and returns Unit.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

internal object FragmentHomeMoudelViewGetHomenewsClosure3 : () -> Unit {
    override fun invoke() {

    }
}
