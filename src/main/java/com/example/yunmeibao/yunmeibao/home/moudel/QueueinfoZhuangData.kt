/*
 * Holds a list of QueueinfoZhuang entries alongside four integer counts.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QueueinfoZhuangData(
    val queueInfoList: List<QueueinfoZhuang>,
    val wait: Int,
    val enteredFactory: Int,
    val completed: Int,
    val enteringFactory: Int
)
