package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * @name UploadImageParser
 * @packname com.example.yunmeibao.yunmeibao.home.viewmoudel
 */
class UploadImageParser:SimpleParser<EmptyDataMoudel>() {
}
