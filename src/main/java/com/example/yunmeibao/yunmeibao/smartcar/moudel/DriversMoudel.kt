/*
 * Wraps a list of DriversData with code, msg and map strings.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data  class DriversMoudel(val code:String,val data:List<DriversData>,val msg:String,val map:String)
