/*
 * Groups a list of Queueinfo entries with one QueueInfoStatic value.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QueueinfoData(
    val list: List<Queueinfo>,
    val queueInfoStatic: QueueInfoStatic
)
