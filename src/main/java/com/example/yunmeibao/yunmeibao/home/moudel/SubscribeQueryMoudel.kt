/*
 * Serializable wrapper pairing a code and message with one SubscribeQuery payload.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class SubscribeQueryMoudel (
    val code: String,
    val data: SubscribeQuery,
    val msg: String
):Serializable
