/*
 * Holds one page of pound-list entries with page number, page size and totals, as a Serializable
 * value.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class PoundListData(
    val content: List<PoundListContent>, val objectMap: ObjectMap,
    val pageNum: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalSize: Int
) : Serializable {

}
