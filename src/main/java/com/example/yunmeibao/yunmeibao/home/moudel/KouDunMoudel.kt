/*
 * Wraps one deduction record together with the response code and message text.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class KouDunMoudel(
    val code: String,
    val msg: String,
    val data: KouDun
)
