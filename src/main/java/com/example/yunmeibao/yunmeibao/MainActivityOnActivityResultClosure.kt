package com.example.yunmeibao.yunmeibao

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import java.util.concurrent.atomic.AtomicReference

/**
 * The content is read when the response arrives, not when the request is made, so it reflects the
 * latest value set. It may be null.
 */
class MainActivityOnActivityResultClosure (private val content: AtomicReference<String?>) :
    AndCallBackImp<NoticeFlagMoudel>() {
    override fun onSuccess(data: NoticeFlagMoudel) {
        // Only noticeStatus "1" opens the notes screen with the full notice data. Every other
        // value goes straight to the unloading screen.
        if (data.data.noticeStatus == "1") {
            ARouter.getInstance()
                .build("/UI/CommonSafeNotesActivity")
                .withString("type", "1")
                .withSerializable("NoticeFlag", data.data)
                .withString("content", content.get())
                .navigation()
        } else {
            ARouter.getInstance()
                .build("/UI/AppointmentUnloadingActivity").withString("content", content.get())
                .navigation()
        }
    }

    override fun onError(data: NoticeFlagMoudel) {
    }

}
