/*
 * Holds ten account-center values as immutable strings, so callers must parse any of them before
 * doing arithmetic.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class AccountCenterData(val amount: String,
    val enabled: String,
    val freeze: String,
    val messageCostAmount: String,
    val messageCostUsable: String,
    val messageMoney: String,
    val settleamount: String,
    val settleenabled: String,
    val settlefreeze: String,
    val unusable: String)
