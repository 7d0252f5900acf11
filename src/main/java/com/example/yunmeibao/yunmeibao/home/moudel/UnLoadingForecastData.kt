/*
 * Carries one page of Content items with its page number, page size, total pages and total item
 * count.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class UnLoadingForecastData(val content:List<Content>, val objectMap:String, val pageNum:Int, val pageSize:Int, val totalPages:Int, val totalSize:Int): Serializable {
}
