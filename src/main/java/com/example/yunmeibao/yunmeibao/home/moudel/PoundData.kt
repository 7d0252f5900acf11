/*
 * Groups tonnesNum, type and url as three plain, non-null strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class PoundData(
    val tonnesNum: String,
    val type: String,
    val url: String
)
