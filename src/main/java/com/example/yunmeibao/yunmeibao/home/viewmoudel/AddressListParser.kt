/*
 * Declares a SimpleParser subclass that parses RxHttp responses into GaoLoadingMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.GaoLoadingMoudel
import rxhttp.wrapper.parse.SimpleParser

class AddressListParser : SimpleParser<GaoLoadingMoudel>(){}
