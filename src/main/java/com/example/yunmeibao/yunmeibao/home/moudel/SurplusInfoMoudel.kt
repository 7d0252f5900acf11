/*
 * Wrapper pairing a code and message with one SurplusInfo payload; not Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SurplusInfoMoudel (
    val code: String,
    val msg: String,
    val data: SurplusInfo
)
