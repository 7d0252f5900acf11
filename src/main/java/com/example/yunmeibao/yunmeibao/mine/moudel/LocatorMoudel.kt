/*
 * Pairs mutable code and msg strings with a read-only List of LocatorListData records.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class LocatorMoudel(
    var code: String,
    val data: List<LocatorListData>,
    var msg: String
)
