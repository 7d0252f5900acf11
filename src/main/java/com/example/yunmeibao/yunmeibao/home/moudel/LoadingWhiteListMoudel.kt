/*
 * Outer response with mutable code and msg around a read-only data payload.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class LoadingWhiteListMoudel(
        var code: String,
        val data: LoadingWhiteListData,
        var msg: String
)
