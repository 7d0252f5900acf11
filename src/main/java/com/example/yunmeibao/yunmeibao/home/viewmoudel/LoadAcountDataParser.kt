package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceAcountMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * Subclass pins InvoiceAcountMoudel as the parsed type, kept at runtime despite erasure.
 */
class LoadAcountDataParser : SimpleParser<InvoiceAcountMoudel>() {
}
