/*
 * Wraps a PaicheAddressData page together with code, msg and map strings.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data class PaicheAddressMoudel(
    val code: String,
    val data: PaicheAddressData,
    val msg: String,
    val map: String,
)
