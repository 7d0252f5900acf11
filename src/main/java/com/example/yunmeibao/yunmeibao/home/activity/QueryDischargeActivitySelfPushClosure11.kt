/*
 * A single shared click listener that opens the report-record screen by its ARouter path, whatever
 * view was clicked.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object QueryDischargeActivitySelfPushClosure11 : View.OnClickListener {
    override fun onClick(v: View?) {
        //跳转至上报记录
        ARouter.getInstance()
            .build("/UI/ReportRecordActivity")
            .navigation()
    }
}
