/*
 * Three read-only strings; Serializable so a MoneyInfoMoudel holding it can serialize.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class MoneyInfo(

    val amount: String,
    val freeze: String,
    val enabled: String

): Serializable
