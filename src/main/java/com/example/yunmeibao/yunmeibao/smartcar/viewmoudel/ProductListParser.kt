package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.ProductMoudel

import rxhttp.wrapper.parse.SimpleParser

/**
 * 获取产品列表的解析器
 */
class ProductListParser : SimpleParser<ProductMoudel>()
