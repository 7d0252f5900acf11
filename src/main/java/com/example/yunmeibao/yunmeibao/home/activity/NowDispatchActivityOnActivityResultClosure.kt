/*
 * Callback for the create-pound request that opens /UI/PoundDetailActivity on success. The
 * "content" extra is read from the shared AtomicReference at that moment, not at construction.
 * Errors are ignored.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import java.util.concurrent.atomic.AtomicReference

class NowDispatchActivityOnActivityResultClosure(private val content: AtomicReference<String?>): AndCallBackImp<CreatePoundMoudel>() {
    override fun onSuccess(data: CreatePoundMoudel) {
        ARouter.getInstance().build("/UI/PoundDetailActivity").withString("content", content.get()).navigation()
    }

    override fun onError(data: CreatePoundMoudel) = Unit

}
