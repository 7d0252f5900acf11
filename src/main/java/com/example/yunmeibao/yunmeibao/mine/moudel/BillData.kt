/*
 * Groups a list of BillMoneyRecord entries with a list of type strings.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class BillData(
        val moneyRecord: List<BillMoneyRecord>,
        val typeList: List<String>
)
