/*
 * Wraps a response: code and msg strings plus one SalePriceData object, not a list.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SalePriceMoudel(
    val code: String,
    val `data`: SalePriceData,
    val msg: String
)
