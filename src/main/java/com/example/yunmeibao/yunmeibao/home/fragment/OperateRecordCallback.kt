/*
 * Callback for a request whose EmptyDataMoudel reply needs no handling, so success and error are
 * both ignored.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

internal class OperateRecordCallback : AndCallBackImp<EmptyDataMoudel>() {
    override fun onError(data: EmptyDataMoudel) {
    }

    override fun onSuccess(data: EmptyDataMoudel) {
    }
}
