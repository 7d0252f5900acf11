/*
 * Pairs a code and message with one InvoiceAcountDate page, and is itself not Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class InvoiceAcountMoudel(val code: String,
                               val data: InvoiceAcountDate,
                               val msg: String){

}
