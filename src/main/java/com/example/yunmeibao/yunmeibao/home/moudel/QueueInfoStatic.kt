/*
 * Immutable set of four integer queue counts, held together as one value.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QueueInfoStatic (
    val overCount: Int,
    val waitCount: Int,
    val inCount: Int,
    val enteringCount: Int
)
