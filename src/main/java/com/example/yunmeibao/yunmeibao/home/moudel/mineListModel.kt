/*
 * Bundles reassignable code and msg strings with a read-only list of plain string entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class mineListModel(var code:String,val data:List<String>,var msg:String)
