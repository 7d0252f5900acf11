/*
 * Wraps one OwnerDetail in data alongside the code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class OwnerDetailMoudel(
    val code: String,
    val data: OwnerDetail,
    val msg: String
)
