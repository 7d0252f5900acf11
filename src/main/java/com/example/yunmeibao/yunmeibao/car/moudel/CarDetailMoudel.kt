/*
 * Response envelope pairing a code and message with one CarDetail payload.
 */
package com.example.yunmeibao.yunmeibao.car.moudel

data class CarDetailMoudel(val code: String, val msg: String, val data: CarDetail)
