package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

/**
 * 查询支持银行数据实体类
 */
data class SupportBankListMoudel(
    var code: String,
    val data: SupportBankData,
    var msg: String
):Serializable
