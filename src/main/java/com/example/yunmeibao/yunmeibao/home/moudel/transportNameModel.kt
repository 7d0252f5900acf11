/*
 * Bundles reassignable code and msg strings with a read-only list of TransportListData entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class transportNameModel(var code:String,val data:List<TransportListData>,var msg:String)
