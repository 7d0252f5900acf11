/*
 * Pairs code and msg strings with BankCardData, whose bankList holds Bank entries.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class BankCardMoudel(
    var code: String,
    val data: BankCardData,
    var msg: String
)
