/*
 * Defines a SimpleParser bound to OrderCenterModel, so RxHttp responses are decoded into it.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.OrderCenterModel
import rxhttp.wrapper.parse.SimpleParser

class LoadOrderCenterListParser : SimpleParser<OrderCenterModel>(){

}
