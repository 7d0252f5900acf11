/*
 * Wraps a code, a message and a list of ShipperUpload entries, all read-only and non-null.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ShipperUploadMoudel(
    val code: String,
    val data: List<ShipperUpload>,
    val msg: String
)
