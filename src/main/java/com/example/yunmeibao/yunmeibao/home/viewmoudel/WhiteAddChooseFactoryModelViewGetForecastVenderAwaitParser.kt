/*
 * Declares an RxHttp SimpleParser that parses a response body into SupplierModel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.SupplierModel

import rxhttp.wrapper.parse.SimpleParser

class WhiteAddChooseFactoryModelViewGetForecastVenderAwaitParser : SimpleParser<SupplierModel>()
