/*
 * Holds one pushed message as strings: driver details, title and text, read flag, type ids and
 * audit fields.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

/**
 * All 23 fields are non-null Strings without defaults, so each must be supplied when building one.
 */
data class PushMsgListContent(
    val createBy: String,
    val createDate: String,
    val delFlag: String,
    val drivername: String,
    val drivernum: String,
    val driverphone: String,
    val extraKey: String,
    val extraValue: String,
    val id: String,
    val isread: String,
    val messages: String,
    val msgid: String,
    val nextType: String,
    val noticeid: String,
    val parentTypeId: String,
    val parentTypeName: String,
    val remarks: String,
    val status: String,
    val title: String,
    val toUser: String,
    val updateBy: String,
    val updateDate: String,
    val userid: String
)
