/*
 * Holds one address entry, as an id and an address string, both read-only.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ForecastAdressListData(
    val id: String,
    val address: String
)
