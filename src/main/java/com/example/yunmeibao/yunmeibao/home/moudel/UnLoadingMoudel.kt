/*
 * Pairs a code and mutable msg with a list of Unloading records, without implementing
 * Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class UnLoadingMoudel(val code:String,var msg:String,val data:List<Unloading>)
