/*
 * Pairs a code and msg string with one DetailData value; none of the three fields is nullable.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class CheckDetailMoudel(
        val code: String,
        val data: DetailData,
        val msg: String)
