/*
 * Response wrapper with a code, a message and a plain string data payload.
 */
package com.example.yunmeibao.yunmeibao.customer.moudel

data class FeedBackModel(
    val code: String,
    val msg: String,
    val data: String
)
