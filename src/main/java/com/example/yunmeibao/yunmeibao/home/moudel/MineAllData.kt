/*
 * Immutable record of four strings, serializable through Java object serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class MineAllData(
    val attribute: String,
    val companyname: String,
    val id: String,
    val mineralName: String
): Serializable
