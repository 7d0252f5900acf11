/*
 * Envelope with reassignable code and msg and a fixed CarData payload.
 */
package com.example.yunmeibao.yunmeibao.car.moudel

data class CarMoudel(var code: String, var msg: String, val data: CarData)
