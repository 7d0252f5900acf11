/*
 * Serializable wrapper pairing a code and message with a list of SupplierData entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class SupplierModel(
    val code: String,
    val data: List<SupplierData>,
    val msg: String
):Serializable
