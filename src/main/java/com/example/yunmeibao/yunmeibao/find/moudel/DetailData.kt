/*
 * Holds one page of CheckDetail entries in a mutable list, with the paging counts kept as strings.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class DetailData(
        val pageNum:String,
        val pageSize:String,
        val totalSize:String,
        val totalPages:String,
        val content: MutableList<CheckDetail>,
        val objectMap:String
        )
