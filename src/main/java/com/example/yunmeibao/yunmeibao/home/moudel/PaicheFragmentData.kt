/*
 * Holds one page of PaicheFragmentListData items together with its paging counters.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * The page number, size and totals are kept as strings, not numbers.
 */
data class PaicheFragmentData(
    val pageNum: String,
    val pageSize: String,
    val totalSize: String,
    val totalPages: String,
    val content: List<PaicheFragmentListData>
) : Serializable
