/*
 * Holds immutable code, msg and SupplyData fields; msg comes before data, unlike the list models.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class supplyMoudel(val code:String,val msg:String,val data:SupplyData)
