/*
 * Fetches the goods-inventory list by posting the map as JSON, parses the reply as
 * LoadPictureMoudel and hands it to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.LoadPictureMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 加载数据请求
 */
suspend fun loadDataRequest(
    map: MutableMap<String, Any>,
    callBackImp: AndCallBackImp<LoadPictureMoudel>
) {
    val moudel = RxHttp.postJson("http://api.example//app/ymwGoodsInventory/getGoodsInventoryListByAppId")
        .addAll(map)
        .await<LoadPictureMoudel>()
    // Only code "200" reaches onSuccess; any other reply object goes to onError.
    if (moudel.code != "200")
        callBackImp.onError(moudel)
    else
        callBackImp.onSuccess(moudel)
}
