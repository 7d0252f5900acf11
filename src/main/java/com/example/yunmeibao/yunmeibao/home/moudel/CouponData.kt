/*
 * Holds one coupon's amount, validity dates, description, id, type and status, all kept as
 * strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Serializable, so a coupon can be passed whole between components.
 */
data class CouponData(
        val money: String,
        val endDate: String,
        val description: String,
        val id: String,
        val startDate: String,
        val type: String,
        val status: String
): Serializable
