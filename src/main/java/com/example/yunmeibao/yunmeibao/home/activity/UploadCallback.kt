/*
 * Handles the result of the uploadPound request started by LoadPictureActivityInitViewClosure, and
 * reaches the activity through that listener.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

internal class UploadCallback(private val owner: LoadPictureActivityInitViewClosure) :
        AndCallBackImp<EmptyDataMoudel>() {
    override fun onSuccess(data: EmptyDataMoudel) {
        // On success, the picture screen closes and the server's message is shown as a toast.
        owner.activity.finish()
        Utils.ToastNewLong(data.msg)
    }

    override fun onError(data: EmptyDataMoudel) {
    }

}
