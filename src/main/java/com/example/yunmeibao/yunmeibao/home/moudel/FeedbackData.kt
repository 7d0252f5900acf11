/*
 * Holds one feedback record: audit fields, type fields, three picture fields and an answer.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Only remarks is var, so it can be changed after construction; every other field is read-only.
 */
data class FeedbackData(

    val id: String,
    val createBy: String,
    val createDate: String,
    val updateBy: String,
    val updateDate: String,
    var remarks: String,
    val delFlag: String,
    val  username: String,
    val  userid: String,
    val  type: String,
    val feedBackType: String,
    val  picOne: String,
    val  picTwo: String,
    val picThree: String,
    val  answer: String


) : Serializable
