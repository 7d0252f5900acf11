package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanMoudel

import rxhttp.wrapper.parse.SimpleParser

/**
 * 加载派单数据的解析器
 */
class LoadDataParser : SimpleParser<MyPaidanMoudel>()
