package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

//[{"id":"类型","lotNum","批次号","weight":"底磅重量","customer":"供应商"},{}]
data class LoadPictureDate(
    val id: String,
    val lotNum: String,
    val weight: String,
    val customer: String
) : Serializable
