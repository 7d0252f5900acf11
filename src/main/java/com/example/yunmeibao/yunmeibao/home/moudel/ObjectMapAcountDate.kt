/*
 * Holds one total amount, kept as a string rather than a number.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ObjectMapAcountDate(
    val totalAmount: String
) {
}
