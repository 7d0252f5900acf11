/*
 * One transaction record where every field, including amounts and dates, is kept as a String, so
 * any arithmetic or date comparison needs parsing first.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class InvoiceAcountList(val id: String,val driverName: String
                             , val bankCard: String, val transactionAmount: String,
                             val shipperId: String, val transactionType: String,
                             val delFlag: String,
                             val createDate: String,
                             val updateDate: String,
                             val remarks: String):Serializable{

}
