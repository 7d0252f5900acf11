/*
 * Holds one rule entry as plain strings: names, intro text, two picture fields and audit fields;
 * Serializable allows Java serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class RuleData(
    val venderName: String,
    val intro: String,
    val type: String,
    val minPic: String,
    val detailPic: String,
    val remarks: String,
    val createBy: String,
    val createDate: String,
    val updateBy: String,
    val updateDate: String,
    val delFlag: String
) : Serializable
