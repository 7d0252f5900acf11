/*
 * Wraps a single non-null FindcarpositionData with code, msg and map strings.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data  class FindcarpositionMoudel(val code:String,val data:FindcarpositionData,val msg:String,val map:String)
