/*
 * Immutable record of one subscription whose fourteen fields are all raw Strings, so data-class
 * equality compares every field and nothing here parses dates or status.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class Subscribe(
    val id: String,
    val trainNum: String,
    val userId: String,
    val status: String,
    val trainType: String,
    val category: String,
    val deliveryPerson: String,
    val consignee: String,
    val currentLocation: String,
    val estimatedTime: String,
    val createBy: String,
    val createDate: String,
    val updateBy: String,
    val updateDate: String
) : Serializable
