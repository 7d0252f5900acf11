/*
 * Supplies a new, empty mutable HashMap each time it is invoked.
 */
package com.example.yunmeibao.yunmeibao.car.activity

internal object AddCarActivityMapClosure2 : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> {
        return hashMapOf()
    }
}
