/*
 * Pairs a code and message with one dispatch price.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class DispatchPriceMoudel(val code: String, val msg: String, val data: DispatchPriceData)
