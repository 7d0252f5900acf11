/*
 * Holds a response with a code string, a list of MyInvoiceDate entries and a message.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class MyInvoiceMoudel(val code:String,val data:List<MyInvoiceDate>,val msg:String)
