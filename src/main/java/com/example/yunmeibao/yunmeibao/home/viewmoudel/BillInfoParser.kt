/*
 * Declares a parser that turns a response body into a BillInfoMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.BillInfoMoudel
import rxhttp.wrapper.parse.SimpleParser

class BillInfoParser : SimpleParser<BillInfoMoudel>()
