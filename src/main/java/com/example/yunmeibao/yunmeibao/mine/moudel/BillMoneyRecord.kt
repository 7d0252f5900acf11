package com.example.yunmeibao.yunmeibao.mine.moudel

/*

账单明细
*/
data class BillMoneyRecord(
        val id: String,
        val money: String,
        val surplus: String,
        val typenamlei: String,
        val updateDate: String
)
