/*
 * One page of message records plus its paging counts, which are kept as strings, not numbers.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

data class PushMsgListData (
    val content: List<PushMsgListContent>,
    val objectMap: String,
    val pageNum: String,
    val pageSize: String,
    val totalPages: String,
    val totalSize: String
)
