package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.PaicheAddressMoudel

import rxhttp.wrapper.parse.SimpleParser

/**
 * 获取地址列表的解析器
 */
class AddressListParser : SimpleParser<PaicheAddressMoudel>()
