/*
 * Pairs a WxPayBeanData payload with code and msg, all three reassignable.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class WxPayBeanMoudel(
        var code: String,
        var msg: String,
        var data: WxPayBeanData)
