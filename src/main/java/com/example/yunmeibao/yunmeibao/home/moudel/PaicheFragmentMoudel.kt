package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * 拍车moudel
 */

data class PaicheFragmentMoudel(
    val code: String,
    val data: PaicheFragmentData,
    val msg: String,
    val map: String
)
