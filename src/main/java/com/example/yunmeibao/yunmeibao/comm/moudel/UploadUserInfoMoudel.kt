package com.example.yunmeibao.yunmeibao.comm.moudel

// 上传证件信息后台返回值
data class UploadUserInfoMoudel(
    val code: String,
    val data: Any?,
    val msg: String
)
