/*
 * One page of entries, carrying page number, size and totals as strings.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data class MyPaidanData( val pageNum: String, val pageSize: String, val totalSize: String, val totalPages: String, val content: MutableList<MyPaidanListData>) : Serializable
