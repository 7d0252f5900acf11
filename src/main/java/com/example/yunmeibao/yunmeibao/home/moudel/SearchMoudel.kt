/*
 * Wraps a code, a message and a single SearchData, all read-only and non-null.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SearchMoudel(
    val code: String,
    val data: SearchData,
    val msg: String
)
