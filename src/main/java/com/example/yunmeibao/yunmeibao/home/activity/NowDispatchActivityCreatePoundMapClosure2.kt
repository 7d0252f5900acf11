/*
 * Supplies a new, empty mutable string map each time it is invoked.
 */
package com.example.yunmeibao.yunmeibao.home.activity

internal object NowDispatchActivityCreatePoundMapClosure2: () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> {
       return hashMapOf()
    }
}
