package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * @name CreatePoundParser
 * @packname com.example.yunmeibao.yunmeibao.home.viewmoudel
 */
class CreatePoundParser:SimpleParser<CreatePoundMoudel>() {
}
