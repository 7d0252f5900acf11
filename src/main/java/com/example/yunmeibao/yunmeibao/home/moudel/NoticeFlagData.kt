/*
 * Holds one notice record as strings, including status, link, time limit, sign and answer flags;
 * Serializable, so Java serialization can write it.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class NoticeFlagData(
    val id: String,
    val venderId: String,
    val noticeStatus: String,
    val noticeUrl: String,
    val limitTime: String,
    val signFlag: String,
    val answerFlag: String,
    val createDate: String,
    val createBy: String,
    val updateDate: String,
    val updateBy: String
): Serializable {
}
