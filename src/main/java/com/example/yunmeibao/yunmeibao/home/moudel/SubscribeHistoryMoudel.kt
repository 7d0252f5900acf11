/*
 * Response envelope pairing code and msg with a list of date-grouped SubscribeHistory entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class SubscribeHistoryMoudel(
    val code: String,
    val data: List<SubscribeHistory>,
    val msg: String
):Serializable
