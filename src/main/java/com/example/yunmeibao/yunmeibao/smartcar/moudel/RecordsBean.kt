/*
 * Describes one address record with contact, address, company, owner and status fields; every
 * field, timestamps and flags included, is a non-null String.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data class RecordsBean(
    val id: String,
    val createTime: String,
    val updateTime: String,
    val parentId: String,
    val contactName: String,
    val contactPhone: String,
    val address: String,
    val addressFormat: String,
    val detail: String,
    val companyName: String,
    val delFlag: String,
    val status: String,
    val userId: String
) : Serializable
