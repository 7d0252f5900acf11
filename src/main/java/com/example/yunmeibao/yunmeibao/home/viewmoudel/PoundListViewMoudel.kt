/*
 * Fetches the electronic pound list with a JSON POST inside the view model's rxLifeScope, showing
 * a loading dialog around the call. The result goes to the callback only when its code is "200",
 * and other codes are toasted.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import android.util.Log
import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.PoundListMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class PoundListViewMoudel:BaseViewModel() {
    fun loadPoundList(map:MutableMap<String,String>, callBackImp: AndCallBackImp<PoundListMoudel>){
        rxLifeScope.launch({
            val await = RxHttp.postJson("http://haulage.example//app/yundaoElectronicPound/getElectronicPoundList")
                .addAll(map)
                .await<PoundListMoudel>()
            // Logs the raw response code under the tag TAG before branching, so non-200 replies
            // can be traced in logcat.
            Log.i("TAG","---->>>${await.code}")
            when(await.code){
                "200"->{
                    callBackImp.onSuccess(await)
                }else->{
                showToastUI(await.msg)
        }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

}
