/*
 * Posts the caller's map as JSON to the product-list URL and passes the parsed ProductModel to an
 * AndCallBackImp, showing a loading indicator while the request runs.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.ProductModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class ProductListViewModel : BaseViewModel() {

    fun getProductList(map: MutableMap<String, String>,callBackImp: AndCallBackImp<ProductModel>){
        rxLifeScope.launch({
            val productList = RxHttp.postJson("http://api.example//app/appointmentLoading/productList")
                .addAll(map)
                .await<ProductModel>()
            // Success requires the exact string code "200"; any other code, null included, takes
            // the error branch.
            if ("200" == productList.code){
                callBackImp.onSuccess(productList)
            }else{
                callBackImp.onError(productList)
                // This branch also toasts the server's own message after notifying the callback.
                showToastUI(productList.msg)
            }
        },{
            // Request or parsing exceptions reach only this toast, not the callback.
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }
}
