package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * 广告位moudel
 */
data class PopMoudel(
 val code: String,
 val data: PopData,
 val msg: String
) : Serializable
