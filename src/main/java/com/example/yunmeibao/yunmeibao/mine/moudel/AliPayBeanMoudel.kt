/*
 * Pairs code and msg strings with one AliPayBeanData; all three are reassignable.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class AliPayBeanMoudel(
    var code: String,
    var data: AliPayBeanData,
    var msg: String
)
