/*
 * Holds eight non-null strings fixed at construction, among them prepayid, sign, timestamp and an
 * orderno.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class WxPayBeanData(
        val appid: String,
        val noncestr: String,
        val packagex: String,
        val partnerid: String,
        val prepayid: String,
        val sign: String,
        val timestamp: String,
        val orderno:String)
