package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel

import rxhttp.wrapper.parse.SimpleParser

/**
 * 修改运单状态的解析器
 */
class UpdateWaybillStatusParser : SimpleParser<EmptyDataMoudel>()
