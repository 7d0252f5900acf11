/*
 * Pairs code and msg strings with a read-only list of TransportData.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class TransportModel(
        var code: String,
        val data: List<TransportData>,
        var msg: String
)
