/*
 * User-info callback that, on success, copies the profile fields of the response into the default
 * MMKV store as strings; on error it does nothing, so values stored earlier stay as they were.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class FragmentHomeOwnerLoadUserInfoClosure: AndCallBackImp<UserInfoMoudel>() {
    override fun onSuccess(data: UserInfoMoudel) {
        // Each value is joined to "" so it is stored in string form. A null field is stored as the
        // text "null", not skipped, and a number becomes its decimal text.
        val dataList = data.data
        MMKV.defaultMMKV().putString("vendername", "" + dataList.vendername)
        MMKV.defaultMMKV().putString("realityname", "" + dataList.realityname)
        MMKV.defaultMMKV().putString("IDCard", "" + dataList.IDCard)
        // Some keys differ from the field names: userId goes to "user_id" here, and loginName goes
        // to "user_name" below. Code that reads these keys must use the stored key names.
        MMKV.defaultMMKV().putString("user_id", "" + dataList.userId)
        MMKV.defaultMMKV().putString("license_status", "" + dataList.license_status)
        MMKV.defaultMMKV().putString("isVip", "" + dataList.isVip)
        MMKV.defaultMMKV().putString("isDiver", "" + dataList.isDiver)
        MMKV.defaultMMKV().putString("companyId", "" + dataList.companyId)
        MMKV.defaultMMKV().putString("wxNickName", "" + dataList.wxNickName)
        MMKV.defaultMMKV().putString("companyname", "" + dataList.companyname)
        MMKV.defaultMMKV().putString("user_name", "" + dataList.loginName)
        MMKV.defaultMMKV().putString("memberType", "" + dataList.memberType)
        MMKV.defaultMMKV().putString("payPassword", "" + dataList.payPassword)
        MMKV.defaultMMKV().putString("menuRole", "" + dataList.menuRole)
        MMKV.defaultMMKV().putString("stafftype", "" + dataList.stafftype)
    }

    override fun onError(data: UserInfoMoudel) {
    }

}
