/*
 * Sends password-related JSON post requests and reports the outcome to the caller. Each method
 * posts the caller's map inside rxLifeScope and shows a loading indicator while it runs. It toasts
 * the server message unless the code is "200", and otherwise hands the parsed model to the
 * callback's onSuccess.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class ForgetViewMoudel: BaseViewModel(){
    /**
     * 请求短信发送
     */
    fun getForgotpasscode(map: Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>){
        // launch takes the request block, an error handler, a start block and a final block, so
        // the loading indicator is hidden whether the request succeeds or fails.
        rxLifeScope.launch({
            // addAll copies every map entry into the JSON body, and await suspends until the
            // response is parsed into EmptyDataMoudel.
            val moudel: EmptyDataMoudel = RxHttp.postJson("http://app-server.example//app/sysUser/getForgotPassCode").addAll(map)
                .await()
            // This is string equality, so any code other than "200", including null, shows the
            // server message instead of calling back.
            if(!"200".equals(moudel.code)){
                showToastUI(moudel.msg)
            }else{
                callBackImp.onSuccess(moudel)
            }
        },{it.code; showToastUI(it.msg)},{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**
     * 修改密码
     */
    fun saveForgotPassword(map: Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Same flow as getForgotpasscode, on the login password endpoint.
            val moudel: EmptyDataMoudel = RxHttp.postJson("http://app-server.example//app/sysUser/saveForgotPassword").addAll(map)
                .await()
            if(!"200".equals(moudel.code)){
                showToastUI(moudel.msg)
            }else{
                callBackImp.onSuccess(moudel)
            }
        },{it.code; showToastUI(it.msg)},{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }


    /**
     * 找回支付密码
     */
    fun saveForgotPayPassword(map: Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Same flow, on the payment password reset endpoint.
            val moudel: EmptyDataMoudel = RxHttp.postJson("http://app-server.example//app/sysUser/saveForgotPayPassword").addAll(map)
                .await()
            if(!"200".equals(moudel.code)){
                showToastUI(moudel.msg)
            }else{
                callBackImp.onSuccess(moudel)
            }
        },{it.code; showToastUI(it.msg)},{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**
     * 设置支付密码
     */
    fun setPayPassword(map: Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Same flow, on the set payment password endpoint.
            val moudel: EmptyDataMoudel = RxHttp.postJson("http://app-server.example//app/sysUser/setPayPassword").addAll(map)
                .await()
            if(!"200".equals(moudel.code)){
                showToastUI(moudel.msg)
            }else{
                callBackImp.onSuccess(moudel)
            }
        },{it.code; showToastUI(it.msg)},{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

}
