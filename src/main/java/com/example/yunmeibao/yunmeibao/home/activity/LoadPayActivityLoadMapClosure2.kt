/*
 * Produces a new, empty, mutable String-to-String map each time it is invoked.
 */
package com.example.yunmeibao.yunmeibao.home.activity

internal object LoadPayActivityLoadMapClosure2 : Function0<HashMap<String, String>> {
    override fun invoke(): HashMap<String, String> {
        return HashMap<String, String>()
    }
}
