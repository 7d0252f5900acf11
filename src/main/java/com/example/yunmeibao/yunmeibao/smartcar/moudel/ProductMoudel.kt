/*
 * Pairs code and msg strings with a mutable list of ProductData.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data class ProductMoudel(
    val code: String,
    val data: MutableList<ProductData>,
    val msg: String,
)
