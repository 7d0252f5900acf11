package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * 账单信息实体类
 */
data class BillInfoMoudel(val code:String, val data:BillInfoDate, val msg:String)
