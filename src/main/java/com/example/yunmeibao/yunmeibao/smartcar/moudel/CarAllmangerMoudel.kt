/*
 * Pairs a CarAllmangerData list with code, msg and map strings; itself not Serializable.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data class CarAllmangerMoudel(val code: String,
                              val data: List<CarAllmangerData>,
                              val msg: String,
                              val map: String)
