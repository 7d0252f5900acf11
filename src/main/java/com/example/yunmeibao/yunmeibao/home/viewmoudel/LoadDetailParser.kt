/*
 * The empty subclass fixes InvoiceDetailMoudel as the type SimpleParser parses into.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDetailMoudel
import rxhttp.wrapper.parse.SimpleParser

class LoadDetailParser : SimpleParser<InvoiceDetailMoudel>() {
}
