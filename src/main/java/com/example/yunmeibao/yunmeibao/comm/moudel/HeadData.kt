/*
 * Holds one photo String, which ChangeHeadImg uses as its data payload.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class HeadData(
    val photo: String
)
