/*
 * One page of HomeNewsData items with paging fields; only totalPages is an Int.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class NewsData(
    val content: List<HomeNewsData>,
    val objectMap: String,
    val pageNum: String,
    val pageSize: String,
    val totalPages: Int,
    val totalSize: String
)
