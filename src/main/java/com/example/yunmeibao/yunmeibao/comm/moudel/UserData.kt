package com.example.yunmeibao.yunmeibao.comm.moudel

//    "data":[
//          {
//            "userId"          //用户ID
//            "realityname"     //用户真实姓名
//            "loginName"       //用户手机号码
//            "userPhoto"       //用户头像
//            "menuRole"        //用户菜单权限
//            "memberType"      //会员状态
//            "vendername"      //用户公司名称
//            "IDCard"          //用户身份证
//            "companyname"     //驾驶员所属公司名称
//            "payPassword"     //用户支付密码
//            "companyId"       //驾驶员所属公司ID
//            "license_status"  //营业执照状态
//            "stafftype"       //用户人员类型
//            "isVip"           //用户是否Vip
//            "isDiver"
//            "progressData"    //进度条数据
//            "wxNickName"
//          }
//        ]
data class UserData(
  val IDCard: String,
  val companyId: String,
  val companyname: String,
  val isDiver: String,
  val isVip: String,
  val license_status: String,
  val loginName: String,
  val memberType: String,
  val menuRole: String,
  val payPassword: String,
  val realityname: String,
  val stafftype: String,
  val userId: String,
  val userPhoto: String,
  val vendername: String,
  val progressData: String,
  val wxNickName: String
)
