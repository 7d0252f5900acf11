/*
 * Bundles reassignable code and msg strings with a read-only list of companyListData entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class companyListModel(var code:String,val data:List<companyListData>,var msg:String)
