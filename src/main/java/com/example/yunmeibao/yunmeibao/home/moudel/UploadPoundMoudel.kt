/*
 * Pairs a code and msg with one PoundData payload, without implementing Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class UploadPoundMoudel(val code:String,val data:PoundData,val msg:String)
