/*
 * Callback for the report screen's edit submission. On success it shows a notice with the server's
 * message and closes the activity only when the user presses the confirm button. Pressing cancel,
 * or an error response, leaves the screen open.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class EnvironmentalProtectionUpActivityCommitEditClosure(private val activity: EnvironmentalProtectionUpActivity) : AndCallBackImp<EmptyDataMoudel>() {
    override fun onSuccess(data: EmptyDataMoudel) {
        //提交编辑成功
        PopUtils.popDialog(activity.mContext, "温馨提示", data.msg, "取消", "我知道啦", false, object :
                PopUtils.ClickButton {
            override fun clickSure(sure: String) {
                activity.finish()
            }

            override fun clickCancle(cancle: String) {
            }
        })
    }

    override fun onError(data: EmptyDataMoudel) {
    }
}
