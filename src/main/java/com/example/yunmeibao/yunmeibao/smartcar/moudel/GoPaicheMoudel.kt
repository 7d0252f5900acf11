/*
 * Wraps a list of fleet groups with code, message and map strings.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data class GoPaicheMoudel(val code: String, val data: MutableList<GoPaicheData>, val msg: String, val map: String)
