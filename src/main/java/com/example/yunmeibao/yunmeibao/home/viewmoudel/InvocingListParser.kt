/*
 * Declares a parser that reads a response into a MyInvoiceMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceMoudel
import rxhttp.wrapper.parse.SimpleParser

class InvocingListParser :SimpleParser<MyInvoiceMoudel>(){
}
