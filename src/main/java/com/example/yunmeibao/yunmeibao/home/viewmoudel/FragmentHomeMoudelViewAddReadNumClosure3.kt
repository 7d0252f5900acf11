/*
 * A singleton no-argument function whose invoke does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

internal object FragmentHomeMoudelViewAddReadNumClosure3 :()->Unit {
    override fun invoke() {

    }

}
