/*
 * Parser that turns the invoice list reply into InvoiceMoudel for loadData.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceMoudel
import rxhttp.wrapper.parse.SimpleParser

class LoadDataParser : SimpleParser<InvoiceMoudel>() {
}
