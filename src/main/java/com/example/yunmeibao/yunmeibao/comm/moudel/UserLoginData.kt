package com.example.yunmeibao.yunmeibao.comm.moudel

//  "data":{
//          "userId"        //用户ID
//          "loginName"     //用户手机号码
//          "userPhoto"     //用户头像
//          "menuRole"      //用户菜单权限
//          "realityname"   //用户真实姓名
//          }
data class UserLoginData (
  val loginName: String,
  val realityname: String,
  val userId: String,
  val userPhoto: String,
  var menuRole: String
)
