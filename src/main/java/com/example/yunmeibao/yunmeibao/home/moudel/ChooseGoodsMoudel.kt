/*
 * Response holding a code, a message and a plain list of strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ChooseGoodsMoudel(
    val code: String,
    val data: List<String>,
    val msg: String
)
