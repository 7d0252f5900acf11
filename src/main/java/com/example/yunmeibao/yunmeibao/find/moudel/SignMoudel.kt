/*
 * Immutable record of a type, a description and two integer values, vipOpen and vipClose; unlike
 * Sign, it is not Serializable.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class SignMoudel(val type:String,val des:String,val vipOpen:Int,val vipClose:Int)
