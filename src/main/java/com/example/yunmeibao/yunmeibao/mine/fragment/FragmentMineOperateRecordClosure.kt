/*
 * Callback for a request that returns EmptyDataMoudel; both success and error bodies are empty, so
 * neither outcome changes anything.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class FragmentMineOperateRecordClosure internal constructor() : AndCallBackImp<EmptyDataMoudel>() {
        override fun onSuccess(data: EmptyDataMoudel) {
        }

        override fun onError(data: EmptyDataMoudel) {
        }

    }
