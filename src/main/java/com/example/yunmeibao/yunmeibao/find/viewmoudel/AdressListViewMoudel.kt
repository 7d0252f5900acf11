/*
 * Sends the address-book requests (list, delete, and add or modify) as JSON POSTs whose body is
 * the caller's map, and hands the parsed result back through an AndCallBackImp. Each method runs
 * in rxLifeScope with four blocks: the request, an error handler, a start block and a finally
 * block. A loading dialog is therefore shown before every request and hidden after it, whether it
 * succeeded or failed. Only a response whose code is "200" reaches callBackImp.onSuccess. Any
 * other code, and any thrown error, ends as a toast, so the callback is never told about failure.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.AdressListMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class AdressListViewMoudel : BaseViewModel() {

    /**
     * 地址列表
     */
    fun loadAdressList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<AdressListMoudel>
    ) {
        rxLifeScope.launch({
            //发送请求
            val response = RxHttp.postJson("https://api.example//app/ymwLoadAddressBook/getAddressBookList")
                .addAll(map)
                .await<AdressListMoudel>()
            // The code is matched as a string. For example, "500" falls to the else branch, which
            // only shows response.msg in a toast.
            when (response.code) {
                "200" -> {
                    callBackImp.onSuccess(response)
                }
                else -> showToastUI(response.msg)
            }
        }, { e ->
            val errorCode = e.code
            // Runs when the request or parsing throws. The message comes from the msg extension on
            // the throwable and is shown as a toast.
            val errorMsg = e.msg
            showToastUI(errorMsg)
        }, {
            // The start block runs before the request block, so the dialog is up before the POST
            // is sent.
            showLoadingUI("数据加载中...", true)
        }) {
            // The finally block runs after both the success and the error path, so the dialog set
            // up in the start block is always closed.
            hideLoadingUI()
        }
    }

    /**
     * 删除地址
     */
    fun deleteAdress(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            //发送请求
            val response = RxHttp.postJson("https://api.example//app/ymwLoadAddressBook/deleteAddressBook")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (response.code) {
                "200" -> {
                    // The caller receives only successful delete responses and cannot tell a
                    // failure from a request that never finished.
                    callBackImp.onSuccess(response)
                }
                else -> showToastUI(response.msg)
            }
        }, { e ->
            val errorCode = e.code
            val errorMsg = e.msg
            showToastUI(errorMsg)
        }, {
            showLoadingUI("数据加载中...", true)
        }) {
            hideLoadingUI()
        }
    }

    /**
     * 新增或修改地址
     */
    fun addAdress(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            //发送请求
            val response = RxHttp.postJson("https://api.example//app/ymwLoadAddressBook/addOrModifyAddressBook")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (response.code) {
                "200" -> {
                    // The same endpoint both adds and modifies, so which one happens depends on
                    // the fields in map.
                    callBackImp.onSuccess(response)
                }
                else -> showToastUI(response.msg)
            }
        }, { e ->
            val errorCode = e.code
            val errorMsg = e.msg
            showToastUI(errorMsg)
        }, {
            showLoadingUI("数据加载中...", true)
        }) {
            hideLoadingUI()
        }

    }
}
