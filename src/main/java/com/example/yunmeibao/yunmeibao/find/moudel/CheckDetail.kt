/*
 * Holds one detail record as a data class, with value equality and copy; every field, even score,
 * counts and dates, is a String, so numeric use needs parsing.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class CheckDetail (
    val id: String,
    val userId: String,
    val describtion: String,
    val type: String,
    val score: String,
    val addOrSub: String,
    val consecutiveTimes: String,
    val signDate: String,
    val createDate: String,
    val createBy: String,
    val updateDate: String,
    val updateBy: String,
    val delFlag: String)
