/*
 * Absolute endpoint URLs as compile-time constants, each with host and path included.
 * getQueryMoney uses the same path as Api.getUserBal but on a different host, so the two are not
 * interchangeable.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

/**
 * 支付页接口地址
 */
object Constant {
    const val checkMemberCard = "http://api.example//app/yundaoMemberCard/queryMemberCardStatus"
    const val uploadPopData = "http://api.example//app/appointmentunloading/appointmentSave"
    const val uploadPopDataSuccess = "http://api.example//app/appointmentLoading/saveAppointmentLoading"
    const val getQueryMoney = "http://api.example//app/appointmentunloading/getMoneyInfo"
    const val getCheckSecretFree = "http://api.example//app/sysUser/checkPayPwd"
    const val getQueryPrice = "http://api.example//app/ymbMoneyinfo/getChargingMoney"
}
