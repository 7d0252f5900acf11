/*
 * Carries a single dispatch price, held as a String, not a number.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class DispatchPriceData(val price: String)
