/*
 * Envelope wrapping a single MoneyInfo, not a list, between code and msg.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class MoneyInfoMoudel(

    val code: String,
    val data: MoneyInfo,
    val msg: String

): Serializable
