/*
 * Caches a successful user-info response in the default MMKV store, one string entry per field, so
 * other code can read them by key.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

internal class UserInfoCallback : AndCallBackImp<UserInfoMoudel>() {
    /**
     * A failed response leaves any earlier cached values as they were.
     */
    override fun onError(data: UserInfoMoudel) {
    }

    override fun onSuccess(data: UserInfoMoudel) {
        // Each put replaces the value under its key, and nothing is cleared first.
        val mmkv = MMKV.defaultMMKV()
        // The "" + prefix turns each field into text, so a null field is stored as "null".
        mmkv.putString("vendername", "" + data.data.vendername)
        mmkv.putString("realityname", "" + data.data.realityname)
        mmkv.putString("IDCard", "" + data.data.IDCard)
        mmkv.putString("user_id", "" + data.data.userId)
        mmkv.putString("license_status", "" + data.data.license_status)
        mmkv.putString("isVip", "" + data.data.isVip)
        mmkv.putString("isDiver", "" + data.data.isDiver)
        mmkv.putString("companyId", "" + data.data.companyId)
        mmkv.putString("wxNickName", "" + data.data.wxNickName)
        mmkv.putString("companyname", "" + data.data.companyname)
        mmkv.putString("user_name", "" + data.data.loginName)
        mmkv.putString("memberType", "" + data.data.memberType)
        mmkv.putString("payPassword", "" + data.data.payPassword)
        mmkv.putString("menuRole", "" + data.data.menuRole)
        mmkv.putString("stafftype", "" + data.data.stafftype)
    }
}
