/*
 * Callback for a login-status request that ignores success and treats an error as an expired
 * session, resetting stored state and sending the user back to the login screen.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.AppManager
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class FragmentHomeCheckisLoginClosure : AndCallBackImp<UserLoginMoudel>() {
    override fun onSuccess(data: UserLoginMoudel) {

    }

    override fun onError(data: UserLoginMoudel) {
        Utils.ToastNewShort("登录状态失效，请重新登录")
        // Wipes every key in the default MMKV store, then writes three flags back as "1". They
        // must be written after clearAll, which would otherwise remove them too.
        MMKV.defaultMMKV().clearAll()
        MMKV.defaultMMKV().putString("open_first","1")
        MMKV.defaultMMKV().putString("user_agreement_first","1")
        MMKV.defaultMMKV().putString("open_first_home","1")
        // Finishes the activities tracked by AppManager before routing, so the user cannot
        // navigate back into screens from the expired session.
        AppManager.getAppManager().finishAllActivity()
        //token 失效 跳去登录
        ARouter.getInstance().build("/UI/LoginActivity").navigation()
    }

}
