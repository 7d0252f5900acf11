/*
 * Holds one total price as a string; unlike ObjectMap, it is not Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ObjectMapDate(
    val totalPrice: String
) {
}
