/*
 * Wraps a list of coupons with a code and message.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class CouponMoudel(
        val code: String,
        val data: List<CouponData>,
        val msg: String
) : Serializable
