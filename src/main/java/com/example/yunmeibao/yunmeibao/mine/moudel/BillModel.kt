/*
 * Pairs a read-only BillData with code and msg strings, which stay reassignable.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class BillModel(
        var code: String,
        val data: BillData,
        var msg: String
)
