/*
 * Posts the map as a JSON body to the inventory endpoint and sends the parsed LoadPictureMoudel to
 * the callback's success or error path, with a loading indicator shown during the request.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.LoadPictureMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class DispatchDetailViewMoudel:BaseViewModel() {
    fun loadData(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<LoadPictureMoudel>
    ) {
        rxLifeScope.launch({

            var await = RxHttp.postJson("http://api.example//app/ymwGoodsInventory/getGoodsInventoryListByAppId")
                .addAll(map)
                .await<LoadPictureMoudel>()
            // Only the code "200" counts as success; any other code goes to onError with the same
            // parsed object.
            when (await.code) {
                "200" -> {
                    callBackImp.onSuccess(await)
                }
                else -> {
                    callBackImp.onError(await)
                }
            }
        }, {
            it.code
            // Thrown failures end here and only show a toast; callBackImp gets no call.
            var msg = it.msg
            showToastUI(msg)

        }, {
            // Runs before the request starts; the final block hides the indicator once the request
            // ends.
            showLoadingUI("数据加载中...", true)
        }, { hideLoadingUI() }
        )
    }
}
