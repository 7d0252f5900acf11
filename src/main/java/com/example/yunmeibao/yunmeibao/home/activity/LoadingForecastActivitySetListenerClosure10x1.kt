/*
 * Callback for the submit request sent from the loading forecast form: on success it shows the
 * server message as a toast and finishes the activity held by the enclosing closure object.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

internal class LoadingForecastActivitySetListenerClosure10x1(val closure: LoadingForecastActivitySetListenerClosure10) :
    AndCallBackImp<EmptyDataMoudel>() {
    override fun onSuccess(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
        closure.activity.finish()
    }

    override fun onError(data: EmptyDataMoudel) {
    }
}
