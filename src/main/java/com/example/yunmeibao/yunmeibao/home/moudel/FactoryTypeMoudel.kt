/*
 * Wraps a list of FactoryTypeData entries with a code and a message string.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class FactoryTypeMoudel(
    var code: String,
    val data: List<FactoryTypeData>,
    var msg: String
)
