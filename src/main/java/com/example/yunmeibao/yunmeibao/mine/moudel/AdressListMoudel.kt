package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * @desc: 收货地址数据类
 */
data class AdressListMoudel(
    val code: String,
    val data: List<AdressListData>,
    val msg: String
)
