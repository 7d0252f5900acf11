/*
 * On success it navigates by route to the unload code screen and passes the response message as
 * "data"; on error it shows the message in a long toast.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class FragmentFinishedInitDataInlinedApplyLambda1x1() : AndCallBackImp<EmptyDataMoudel>() {
    override fun onSuccess(data: EmptyDataMoudel) {
        ARouter.getInstance()
            .build("/UI/UnloadCodeActivity")
            .withString("data", data.msg)
            .navigation()
    }

    override fun onError(data:EmptyDataMoudel) {
        Utils.ToastNewLong(data.msg)
    }
}
