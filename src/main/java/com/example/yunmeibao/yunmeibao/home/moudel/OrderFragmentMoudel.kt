/*
 * Immutable data class pairing code and msg strings with a list of OrderFragmentList entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class OrderFragmentMoudel(
    val code: String,
    val data: List<OrderFragmentList>,
    val msg: String
)
