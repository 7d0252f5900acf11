/*
 * Success callback for a pound lookup. Once the request succeeds, it opens the pound detail screen
 * for the stored appointment number and passes the endpoint path that screen should query; the
 * response body itself is not forwarded.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.PoundDetailMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

internal class OwnerVipDetailActivityCheckPoundClosure(private val appointmentNum: String) :
    AndCallBackImp<PoundDetailMoudel>() {

    override fun onError(data: PoundDetailMoudel) {
    }

    override fun onSuccess(data: PoundDetailMoudel) {
        ARouter.getInstance().build("/UI/PoundDetailActivity")
            .withString("appointmentnum", appointmentNum)
            .withString("url", "/app/appointmentunloading/getPound")
            .navigation()
    }
}
