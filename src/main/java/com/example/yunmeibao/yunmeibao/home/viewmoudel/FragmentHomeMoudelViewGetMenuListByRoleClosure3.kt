/*
 * A singleton no-argument function whose invoke has an empty body.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

internal object FragmentHomeMoudelViewGetMenuListByRoleClosure3 : () -> Unit {
    override fun invoke() {

    }
}
