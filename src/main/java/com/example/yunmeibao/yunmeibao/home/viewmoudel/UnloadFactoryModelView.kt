/*
 * Each public method posts its map as a JSON body to one fixed endpoint, waits for a typed
 * response model, and passes it to the callback only when the model's code equals "200". Any other
 * code shows the server's message as a toast instead. All methods run in rxLifeScope, which ties
 * each request to this view model's lifecycle. A loading dialog opens before each request and
 * closes afterwards. No state is kept between calls, so they can be made in any order.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class UnloadFactoryModelView : BaseViewModel() {

    /**
     * Fetches the factory list; the map's entries become the fields of the JSON body.
     */
    fun loadUnloadFactoryList(map:Map<String,String>,callBackImp:AndCallBackImp<UnladFactoryMoudel>){
        // launch takes, in order, the request block, the error handler, the start hook and the
        // finally hook.
        rxLifeScope.launch({
            val await = RxHttp.postJson("http://logistics.example//app/forecastserviceApi/getIsForecastVenderInfoList")
                .addAll(map)
                .await<UnladFactoryMoudel>()
            // code is compared as a string, so any other value, such as "0" or null, skips the
            // callback and the caller is never notified.
            if (await.code!="200"){
                showToastUI(await.msg)
                // Leaves only the request block; the finally hook below still runs and hides the
                // loading dialog.
                return@launch
            }
            callBackImp.onSuccess(await)
        },{
           it.code
           // Thrown network or parse failures land here; the callback is not invoked, and only a
           // toast is shown.
           showToastUI(it.msg)
        },{
            showLoadingUI( "数据加载中...",true)
        },{
            // Runs after success, early return or failure alike, so the dialog opened by the start
            // hook is closed on each path.
            hideLoadingUI()
        })
    }

    /**
     * Fetches the factory types using the same request, check and callback flow as the method
     * above.
     */
    fun loadFactoryType(map:Map<String,String>,callBackImp:AndCallBackImp<FactoryTypeMoudel>){
        rxLifeScope.launch({
            val await = RxHttp.postJson("http://logistics.example//app/sysDict/getVenderInfoType")
                .addAll(map)
                .await<FactoryTypeMoudel>()
            if (await.code!="200"){
                showToastUI(await.msg)
                return@launch
            }
            callBackImp.onSuccess(await)
        },{
            it.code
            showToastUI(it.msg)
        },{
            showLoadingUI( "数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**
     * Real-name check; the caller learns it passed only by receiving onSuccess with a "200" code.
     */
    fun checkVenderRealName(map:Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>){

        rxLifeScope.launch({
            val await = RxHttp.postJson("http://logistics.example//app/venderInfo/checkVenderRealName")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (await.code!="200"){
                showToastUI(await.msg)
                return@launch
            }
            callBackImp.onSuccess(await)
        },{
            it.code
            showToastUI(it.msg)
        },{
            showLoadingUI( "数据加载中...",true)
        },{
            hideLoadingUI()
        })

    }

    fun checkBlackUser(map:Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val await = RxHttp.postJson("http://logistics.example//app/sysUser/checkBlackUser")
                .addAll(map)
                .await(BlackUserParser())
            if (await.code!="200"){
                showToastUI(await.msg)
                return@launch
            }
            callBackImp.onSuccess(await)
        },{
            it.code
            showToastUI(it.msg)
        },{
            showLoadingUI( "数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    fun getPersonalData(map: Map<String, String>,callBackImp: AndCallBackImp<PersonalDataModel>){
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://logistics.example//app/sysUser/getPersonalData")
                .addAll(map)
                .await<PersonalDataModel>()
            if (model.code != "200") {
                showToastUI(model.msg)
                return@launch
            }
            callBackImp.onSuccess(model)
        },{
            it.code
            showToastUI(it.msg)
        },{
            showLoadingUI( "数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**
     * Loads the notice flag; both server-side and thrown failures end in a toast, so callers
     * handle only success.
     */
    fun getNoticeFlag(map: Map<String, String>,callBackImp: AndCallBackImp<NoticeFlagMoudel>){
        rxLifeScope.launch({
            val await = RxHttp.postJson("http://logistics.example//app/appointmentunloading/getNoticeFlag")
                .addAll(map)
                .await<NoticeFlagMoudel>()
            if (await.code!="200") {
                showToastUI(await.msg)
                return@launch
            }
            callBackImp.onSuccess(await)
        },{
            it.code
            showToastUI(it.msg)
        },{
            showLoadingUI( "数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }
}
