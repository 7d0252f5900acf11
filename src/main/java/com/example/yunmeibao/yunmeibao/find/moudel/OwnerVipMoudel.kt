/*
 * Carries a list of OwnerVip entries in data, next to the code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class OwnerVipMoudel(
    val code: String,
    val msg: String,
    val data: List<OwnerVip>
)
