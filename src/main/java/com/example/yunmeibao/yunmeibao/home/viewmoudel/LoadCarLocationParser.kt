package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.CarLocationMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * 解析车辆位置数据
 */
class LoadCarLocationParser : SimpleParser<CarLocationMoudel>()
