package com.example.yunmeibao.yunmeibao.comm.moudel

// 注册用户后台返回值
class UserRegisterMoudel (
  var code: String,
  var msg: String
)
