/*
 * Defines another SimpleParser bound to ZhinengModel, so RxHttp responses are decoded into it.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengModel
import rxhttp.wrapper.parse.SimpleParser

class LoadZhinengRecordListParser : SimpleParser<ZhinengModel>() {
}
