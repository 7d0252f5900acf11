/*
 * Defines a SimpleParser bound to MineModel, so RxHttp responses are decoded into it.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.MineModel
import rxhttp.wrapper.parse.SimpleParser

class LoadMineListParser : SimpleParser<MineModel>() {
}
