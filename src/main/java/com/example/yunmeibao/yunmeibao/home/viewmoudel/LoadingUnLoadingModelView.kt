/*
 * Posts the caller's map as JSON to delete a supply notice, shows a loading message while the
 * request runs, and passes the response to the callback only when its code is "200"; any other
 * code, or a thrown error, is shown as a toast instead.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class LoadingUnLoadingModelView :BaseViewModel(){
    fun deleteSupplyNotice(map: Map<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("http://backend.example//ymbSupplynotice/deleteSupplyNotice")
                .addAll(map)
                .await<EmptyDataMoudel>()
            // The check compares strings, so a code of 200 sent as a different string, or a null
            // code, counts as failure.
            if (moudel.code == "200") {
                callBackImp.onSuccess(moudel)
            } else showToastUI(moudel.msg)
        },{
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

}
