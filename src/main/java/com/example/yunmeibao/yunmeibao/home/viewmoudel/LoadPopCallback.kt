/*
 * Singleton ()->Unit callback whose invocation does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

object LoadPopCallback:()->Unit {
    override fun invoke() {

    }
}
