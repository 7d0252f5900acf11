/*
 * Groups a list of records with their paging integers and a nested objectMap total.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class LoadingWhiteListData(
        val content: List<LoadingWhiteListContent>,
        val objectMap: LoadingWhiteListObjectMap,
        val pageNum: Int,
        val pageSize: Int,
        val totalPages: Int,
        val totalSize: Int
)
