/*
 * Wraps a response code and message around a list of ForecastAdressListData entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data  class ForecastAdressListMoudel(

    val code: String,
    val msg: String,
    val data: List<ForecastAdressListData>

)
