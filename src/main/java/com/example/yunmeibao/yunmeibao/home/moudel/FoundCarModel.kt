/*
 * Wraps a list of FoundCarData entries with a code and message.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class FoundCarModel(
   var code: String,
    val data: List<FoundCarData>,
   var msg: String
)
