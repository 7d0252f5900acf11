package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * @name ReadMsgParser
 * @packname com.example.yunmeibao.yunmeibao.home.viewmoudel
 */
class ReadMsgParser : SimpleParser<EmptyDataMoudel>() {
}
