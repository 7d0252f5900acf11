/*
 * Holds immutable code and msg strings plus one WeightNoteOcrData value, taken positionally in
 * that order.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class weightNoteOcr(val code:String,val msg:String,val data:WeightNoteOcrData)
