/*
 * Wraps a code, a message and a list of SearchListData; code and msg can be reassigned after
 * construction.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SearchListMoudel(
    var code: String,
    val data: List<SearchListData>,
    var msg: String
)
