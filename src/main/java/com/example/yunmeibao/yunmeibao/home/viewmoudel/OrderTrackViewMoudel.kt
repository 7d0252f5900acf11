/*
 * Posts a string map as a JSON body to two waybill endpoints and passes each parsed response to
 * the caller's callback only on success. Each call uses rxLifeScope.launch with four blocks in
 * order: the request, an error handler, a start block showing a loading message, and a finally
 * block hiding it.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.TrackMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.venderListModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class OrderTrackViewMoudel :BaseViewModel(){
    fun loadZhinengList(map:Map<String,String>, callBackImp:AndCallBackImp<TrackMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("https://api.host.example//app/ymwLoadSupplynotice/getWaybilltrackingList")
                .addAll(map)
                .await<TrackMoudel>()

            // Only a code equal to "200" reaches the callback; any other code shows the server's
            // message instead.
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, {
            val code = it.code
            val msg = it.msg
            // Network or parsing failures only show a toast; the callback is not invoked.
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs after success or failure, so the loading message is dismissed either way.
            hideLoadingUI()
        })
    }

    fun loadVenderList(map:Map<String,String>, callBackImp:AndCallBackImp<venderListModel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("https://api.host.example//app/ymwLoadSupplynotice/waybillVenderList")
                .addAll(map)
                .await<venderListModel>()

            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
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
