package com.example.yunmeibao.yunmeibao.comm.moudel

//    {
//          "code":"0",     //返回码
//          "msg":"",       //返回信息
//          "data":""       //用户信息
//    }
data class UserInfoMoudel (
  val code: String,
  val data: UserData,
  val msg: String
)
