/*
 * Request callback whose success and error handlers are both empty, so the response has no effect
 * beyond completing the call.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class EnvironmentalProtectionUpActivityJudgeAuditClosure() : AndCallBackImp<EmptyDataMoudel>() {
    override fun onSuccess(data: EmptyDataMoudel) {
    }

    override fun onError(data: EmptyDataMoudel) {
    }
}
