/*
 * Wraps a list of VenderData entries with a mutable code and msg.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class VenderModel(var code:String,val data:List<VenderData>, var msg:String) {
}
