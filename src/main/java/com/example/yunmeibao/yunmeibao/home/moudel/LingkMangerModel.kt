/*
 * Wraps one link entry in a response, where code and msg can be reassigned but data cannot.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class LingkMangerModel(
    var code: String,
    val data: LingkMangerData,
    var msg: String
)
