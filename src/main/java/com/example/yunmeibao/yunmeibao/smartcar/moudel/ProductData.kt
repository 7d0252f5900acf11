/*
 * Carries one product name and is Serializable, so instances can be Java-serialized.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data class ProductData(
    val productname: String,
) : Serializable
