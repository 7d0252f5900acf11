/*
 * Request callback for a response that carries no data; the success and error handlers are both
 * empty, so nothing here reacts to the result.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class FragmentHomeOwnerInitEventInlinedApplyLambda3x1: AndCallBackImp<EmptyDataMoudel>() {
    override fun onSuccess(data: EmptyDataMoudel) {

    }

    override fun onError(data: EmptyDataMoudel) {
    }

}
