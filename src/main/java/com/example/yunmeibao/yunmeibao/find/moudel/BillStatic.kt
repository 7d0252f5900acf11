/*
 * Holds the count of bills in each status, with one integer field per status.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class BillStatic(
    val daiCount: Int,
    val appointCount: Int,
    val failCount: Int,
    val pizhunCount: Int,
    val successCount: Int,
    val InloadingCount: Int,
    val transportCount: Int,
    val unloadingCount: Int
)
