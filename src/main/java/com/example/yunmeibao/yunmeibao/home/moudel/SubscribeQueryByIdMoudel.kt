/*
 * Response envelope carrying code, msg and exactly one non-null Subscribe as data.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class SubscribeQueryByIdMoudel(
    val code: String,
    val data: Subscribe,
    val msg: String
):Serializable
