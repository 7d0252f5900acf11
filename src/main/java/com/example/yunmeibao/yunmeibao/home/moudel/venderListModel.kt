/*
 * Bundles reassignable code and msg strings with a read-only list of venderListData entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class venderListModel(var code:String,val data:List<venderListData>,var msg:String)
