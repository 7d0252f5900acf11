/*
 * Wraps a resultList of SupportBankResult, and SupportBankListMoudel carries it as its data field.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

data class SupportBankData(
    val resultList: List<SupportBankResult>
):Serializable
