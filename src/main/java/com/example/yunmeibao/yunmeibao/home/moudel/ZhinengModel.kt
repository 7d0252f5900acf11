/*
 * Wraps a list of ZhinengData records; code and msg can be reassigned after creation.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ZhinengModel(
    var code: String,
    val data: List<ZhinengData>,
    var msg: String
)
