/*
 * Declares a parser that reads a response into a TaxPointMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.TaxPointMoudel
import rxhttp.wrapper.parse.SimpleParser

class TaxPointParser : SimpleParser<TaxPointMoudel>()
