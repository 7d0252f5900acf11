package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * 解析余额查询结果
 */
class QueryMoneyParser : SimpleParser<EmptyDataMoudel>()
