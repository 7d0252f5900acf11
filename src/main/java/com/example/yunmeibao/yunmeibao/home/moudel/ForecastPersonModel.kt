/*
 * Response envelope wrapping a ForecastPerson1 payload with code and message strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class ForecastPersonModel(val code: String, val data: ForecastPerson1, val msg: String) :
    Serializable {}
