/*
 * Groups three text values read from a weight note; none of them is parsed into a number.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class WeightNoteOcrData(
    val platenum: String,//车牌号
    val tareWeight: String,//皮重
    val crossWeight: String//毛重
)
