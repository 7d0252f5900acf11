/*
 * Response wrapper: code, message and loading records; not itself Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class GaoLoadingMoudel(
    val code: String,
    val data: List<GaoLoadingData>,
    val msg: String
)
