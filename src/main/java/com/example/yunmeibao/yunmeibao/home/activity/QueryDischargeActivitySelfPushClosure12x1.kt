/*
 * Handles the result of a request whose response carries no data. On success it opens the
 * report-record screen by its ARouter path. On error it does nothing, so the user stays on the
 * current screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class QueryDischargeActivitySelfPushClosure12x1 internal constructor() : AndCallBackImp<EmptyDataMoudel>() {
    override fun onSuccess(data: EmptyDataMoudel) {
        //跳转至上报记录
        ARouter.getInstance()
            .build("/UI/ReportRecordActivity")
            .navigation()
    }

    override fun onError(data: EmptyDataMoudel) {

    }
}
