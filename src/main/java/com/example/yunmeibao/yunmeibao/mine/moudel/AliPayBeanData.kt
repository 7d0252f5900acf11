/*
 * Holds two non-null strings, private_key and app_id, as read-only values.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class AliPayBeanData(
    val private_key: String,
    val app_id : String
)
