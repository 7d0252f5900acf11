/*
 * Same shape as FoundCarModel, but its list holds FoundCarData1 entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class FoundCarModel1(
   var code: String,
    val data: List<FoundCarData1>,
   var msg: String
)
