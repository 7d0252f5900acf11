/*
 * Callback for a pound-detail request: on success it opens the pound detail screen through ARouter
 * with the appointment number it was built with and the unloading getPound path, leaving the
 * fetched data unused.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.PoundDetailMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class OwnerVipDetailZhuangActivityCheckPoundClosure internal constructor(private val appointmentNum: String) :
    AndCallBackImp<PoundDetailMoudel>(){
    override fun onSuccess(data: PoundDetailMoudel) {
        ARouter.getInstance().build("/UI/PoundDetailActivity")
            .withString("appointmentnum", appointmentNum)
            .withString("url", "/app/appointmentunloading/getPound")
            .navigation()
    }

    /**
     * On error nothing happens and no screen is opened.
     */
    override fun onError(data: PoundDetailMoudel) {
    }
}
