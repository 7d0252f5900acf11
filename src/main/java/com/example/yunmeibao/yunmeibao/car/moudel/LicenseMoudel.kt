/*
 * Holds a server response: a code, a License payload and a message.
 */
package com.example.yunmeibao.yunmeibao.car.moudel

data class LicenseMoudel(

    val code: String,
    val `data`: License,
    val msg: String
)
