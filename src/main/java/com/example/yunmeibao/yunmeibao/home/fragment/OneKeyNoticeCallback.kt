/*
 * Turns a NoticeFlagMoudel reply into navigation: on success it opens one of two ARouter routes,
 * each carrying the data and code of the OneKeyModel given at construction, while errors do
 * nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import java.io.Serializable

internal class OneKeyNoticeCallback(private val oneKeyModel: OneKeyModel) : AndCallBackImp<NoticeFlagMoudel>() {
    override fun onError(data: NoticeFlagMoudel) {
    }

    override fun onSuccess(dataIn: NoticeFlagMoudel) {
        // Only the exact string "1" leads to the notes route with type "2" and the flag data, and
        // any other status goes straight to appointment; each Serializable cast throws at runtime
        // if the object does not implement it.
        if (dataIn.data.noticeStatus == "1") {
            ARouter.getInstance().build("/UI/CommonSafeNotesActivity")
                .withString("type", "2")
                .withSerializable("NoticeFlag", dataIn.data as Serializable)
                .withSerializable("OneKeyData", oneKeyModel.data as Serializable)
                .withString("code", oneKeyModel.code)
                .navigation()
        } else {
            ARouter.getInstance().build("/UI/AppointmentUnloadingActivity")
                .withSerializable("OneKeyData", oneKeyModel.data as Serializable)
                .withString("code", oneKeyModel.code)
                .navigation()
        }
    }
}
