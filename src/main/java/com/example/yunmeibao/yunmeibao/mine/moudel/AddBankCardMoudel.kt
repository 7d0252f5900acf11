/*
 * Bundles a BankInfo with code and msg strings, all three reassignable.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class AddBankCardMoudel(var code: String,
    var msg: String,
    var data : BankInfo)
