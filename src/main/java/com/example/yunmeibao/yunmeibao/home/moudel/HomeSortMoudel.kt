/*
 * Pairs a title string with a url string as one immutable entry.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class HomeSortMoudel(
    val title: String,
    val url: String
)
