/*
 * Wraps EpidemicData with a code and a message string in one value.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class EpidemicMoudel(
    val code: String,
    val msg: String,
    val data: EpidemicData
)
