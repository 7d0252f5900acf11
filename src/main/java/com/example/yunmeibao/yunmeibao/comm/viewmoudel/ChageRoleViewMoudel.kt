/*
 * Posts a caller-supplied map as JSON to one of two server endpoints and passes the parsed result
 * to an AndCallBackImp. Each call runs in rxLifeScope with four blocks: request, exception, start
 * and finish. The loading dialog is shown before the request and hidden once it ends. A result
 * counts as success only when its code equals the string "200"; any other code goes to onError.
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

class ChageRoleViewMoudel : BaseViewModel(){

    /**
     * 切换角色
     */
    fun changeRole(map: Map<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){

        rxLifeScope.launch(
            {
                // addAll puts every entry of the map into the JSON body, and await suspends until
                // the response is parsed into EmptyDataMoudel.
                var result = RxHttp.postJson("https://app-server.example//app/sysUser/modifyMenuRole")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (result.code.equals("200")){
                    callBackImp.onSuccess(result)
                }else{
                    callBackImp.onError(result)
                    // Unlike checkHasStaffAuth, this branch also toasts the server message after
                    // notifying the caller.
                    showToastUI(result.msg)
                }
            },
            {
                 //异常回调 例如网络错误、java解析错误等 都会回调此处
                it.code //异常错误码
                // When an exception is thrown, neither onSuccess nor onError is called, so the
                // caller learns of it only through this toast.
                val msg = it.msg
                showToastUI(msg)
            },
            {
                 showLoadingUI("数据加载中...",true)//请求开始时会回调此处，如显示等待提示框
            },
            {
                 hideLoadingUI()
            }//请求结束时会回调此处，如隐藏等待提示框

        )

    }


    /**
     * 查看员工权限
     */
    fun checkHasStaffAuth(map:Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){

        rxLifeScope.launch(
            {
                var result = RxHttp.postJson("https://app-server.example//jyzxEnterprisestaff/checkHasStaffAuth")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (result.code.equals("200")){
                    callBackImp.onSuccess(result)
                }else{
                    // No toast is shown here, so showing the refusal is left to the caller's
                    // onError.
                    callBackImp.onError(result)
                }
            },
            {
                 //异常回调 例如网络错误、java解析错误等 都会回调此处
                it.code //异常错误码
                val msg = it.msg
                showToastUI(msg)
            },
            {
                 showLoadingUI("数据加载中...",true)//请求开始时会回调此处，如显示等待提示框
            },
            {
                 hideLoadingUI()
            }//请求结束时会回调此处，如隐藏等待提示框

        )

    }



}
