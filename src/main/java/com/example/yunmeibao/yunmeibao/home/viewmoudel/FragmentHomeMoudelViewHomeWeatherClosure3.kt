/*
 * A singleton no-argument function whose invoke returns immediately with Unit.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

internal object FragmentHomeMoudelViewHomeWeatherClosure3 :()->Unit {
    override fun invoke() {

    }
}
