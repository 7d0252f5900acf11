package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.LoadPoundDetailMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * @name LoadPoundInfoParser
 * @packname com.example.yunmeibao.yunmeibao.home.viewmoudel
 */
class LoadPoundInfoParser : SimpleParser<LoadPoundDetailMoudel>() {

}
