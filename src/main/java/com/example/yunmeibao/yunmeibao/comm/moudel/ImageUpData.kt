/*
 * Holds eight String fields, and only issueDate and expirationDate are var, so they can be
 * reassigned after construction.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class ImageUpData(
    val idCardSide: String,
    val idcard: String,
    val sex: String,
    val type: String,
    val url: String,
    val username: String,
    var issueDate: String,
    var expirationDate: String
)
