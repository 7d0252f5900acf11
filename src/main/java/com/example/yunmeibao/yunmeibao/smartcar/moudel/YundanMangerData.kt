package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

/**
 * 运单管理分页数据类
 */
data class YundanMangerData (
        val pageNum:String,
        val pageSize:String,
        val totalSize:String,
        val totalPages:String,
        val content:MutableList<YundanMangerListData>
):Serializable
