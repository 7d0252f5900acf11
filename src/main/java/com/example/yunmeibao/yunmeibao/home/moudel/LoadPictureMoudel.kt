/*
 * Carries a code, a message and a list of LoadPictureDate entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class LoadPictureMoudel(
    val code: String,
    val data: List<LoadPictureDate>,
    val msg: String
)
