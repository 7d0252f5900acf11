/*
 * Wraps one PoundIfo with code and msg strings; Java serialization of it works only because
 * PoundIfo is Serializable too.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class PoundIfoMoudel(
    val code: String,
    val data: PoundIfo,
    val msg: String
) : Serializable
