package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.LoadingMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * @name UnLoadingListParser
 * @packname com.example.yunmeibao.yunmeibao.home.viewmoudel
 */
class UnLoadingListParser : SimpleParser<LoadingMoudel>() {

}
