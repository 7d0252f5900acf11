/*
 * Wraps a response: code, message, a map string and a MyPaidanData payload.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data class MyPaidanMoudel(
    val code:String,
    val data: MyPaidanData,
    val msg:String,
    val map:String
) {
}
