/*
 * Wraps bankList, a non-null list of Bank entries that may be empty.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class BankCardData(
    val bankList: List<Bank>
)
