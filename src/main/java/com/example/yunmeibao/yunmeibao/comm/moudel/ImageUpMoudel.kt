/*
 * Wraps ImageUpData with a code and a message string in one value.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class ImageUpMoudel(
    val code: String,
    val data: ImageUpData,
    val msg: String
)
