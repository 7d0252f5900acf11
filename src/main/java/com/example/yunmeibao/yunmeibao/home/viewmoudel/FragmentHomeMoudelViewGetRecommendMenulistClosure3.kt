/*
 * A singleton no-argument function whose invoke does nothing when called.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

internal object FragmentHomeMoudelViewGetRecommendMenulistClosure3 :()->Unit {
    override fun invoke() {

    }
}
