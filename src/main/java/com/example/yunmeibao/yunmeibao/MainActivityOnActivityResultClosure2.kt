package com.example.yunmeibao.yunmeibao

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import java.util.concurrent.atomic.AtomicReference

/**
 * Routes to the pound detail screen with whatever content holds when the response arrives. onError
 * does nothing.
 */
class MainActivityOnActivityResultClosure2 (private val content: AtomicReference<String?>) : AndCallBackImp<CreatePoundMoudel>() {
    override fun onSuccess(data: CreatePoundMoudel) {
        ARouter.getInstance()
            .build("/UI/PoundDetailActivity")
            .withString("content",content.get())
            .navigation()
    }

    override fun onError(data: CreatePoundMoudel) {
    }

}
