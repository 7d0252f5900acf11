/*
 * Holds a single salePrice kept as a String; unlike RuleData, not Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SalePriceData(
    val salePrice: String
)
