package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * @name CancelPoundParser
 * @packname com.example.yunmeibao.yunmeibao.home.viewmoudel
 */
class CancelPoundParser : SimpleParser<EmptyDataMoudel>() {

}
