/*
 * Pairs an AccountCenterData with code and msg strings; code and msg stay reassignable.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class AccountCenterMoudel (var code: String,
    val data: AccountCenterData,
    var msg: String)
