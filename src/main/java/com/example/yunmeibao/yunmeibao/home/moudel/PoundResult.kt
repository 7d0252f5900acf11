/*
 * Pairs a result string with the isElePound flag, and is not Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class PoundResult(
    val result: String,
    val isElePound: Boolean
) {

}
