/*
 * Callback for a user-info request: on success it copies the fields of the nested data object into
 * the default MMKV store as strings, so other code can read them by key, and on error it does
 * nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class UserInfoCallBack:AndCallBackImp<UserInfoMoudel>(){
    override fun onSuccess(data: UserInfoMoudel) {
        // The inner data shadows the parameter, so every value below is read from this nested
        // object.
        val data = data.data
        // Each value passes through toString, so a null field would be stored as the text "null"
        // and the key would not be removed.
        MMKV.defaultMMKV().putString("vendername",data.vendername.toString())
        MMKV.defaultMMKV().putString("realityname",data.realityname.toString())
        MMKV.defaultMMKV().putString("IDCard",data.IDCard.toString())
        MMKV.defaultMMKV().putString("user_id", data.userId.toString())
        MMKV.defaultMMKV().putString("license_status",data.license_status.toString())
        MMKV.defaultMMKV().putString("isVip",data.isVip.toString())
        MMKV.defaultMMKV().putString("isDiver",data.isDiver.toString())
        MMKV.defaultMMKV().putString("companyId",data.companyId.toString())//公司ID
        MMKV.defaultMMKV().putString("wxNickName",data.wxNickName.toString())//微信昵称
        MMKV.defaultMMKV().putString("companyname",data.companyname.toString())
        // The loginName field is saved under the key user_name.
        MMKV.defaultMMKV().putString("user_name",data.loginName.toString())
        MMKV.defaultMMKV().putString("memberType",data.memberType.toString())
        MMKV.defaultMMKV().putString("payPassword",data.payPassword.toString())
        MMKV.defaultMMKV().putString("menuRole",data.menuRole.toString())
        MMKV.defaultMMKV().putString("stafftype",data.stafftype.toString())
    }

    /**
     * Failures leave the values stored by earlier successful calls unchanged.
     */
    override fun onError(data: UserInfoMoudel) {

    }
}
