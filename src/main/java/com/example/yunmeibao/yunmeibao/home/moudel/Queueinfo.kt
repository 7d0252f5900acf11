/*
 * Holds one entry's fields, all typed as String; isVip alone is var, so it can be reassigned after
 * construction.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class Queueinfo(
    var isVip: String,
    val intotime: String,
    val arrivetime: String,
    val mobile: String,
    val platenum: String,
    val userid: String,
    val update_date: String,
    val mode: String,
    val mines: String,
    val name: String,
    val sulfur: String,
    val create_date: String,
    val nums: String,
    val remarks: String,
    val status: String
)
