/*
 * Wraps five JSON POST calls in one shared pattern. Each method sends the caller's map as the
 * request body and parses the reply with its own parser class. It passes the result to the
 * callback only when the reply's code equals "200". Every call goes through rxLifeScope.launch
 * with four lambdas in this order: the request, the error handler, the start hook and the finally
 * hook. The finally hook hides the loading indicator after both success and failure, and failed
 * replies reach the user only as a toast.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.AlertHomeModel
import com.example.yunmeibao.yunmeibao.mine.moudel.UserLabelModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class FragmentMineViewMoudel : BaseViewModel() {

    /**
     * Each map entry becomes a field of the JSON object sent. For example, a reply with code "500"
     * and msg "x" shows the toast "x" and skips onSuccess.
     */
    fun getUserInfo(map: MutableMap<String, String>, callBackImp: AndCallBackImp<UserInfoMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://api.example//app/sysUser/getUserInfo").addAll(map).await<UserInfoMoudel>(
                parser = GetUserInfoParser()
            )
            // The check compares text, so only the exact string "200" counts as success; any other
            // code, whatever its meaning, takes the toast branch.
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                // The callback receives the whole parsed model, not only its data part.
                callBackImp.onSuccess(data)
            }
        }, {
            //请求失败
            val code = it.code //获取错误码
            // This handler runs when the request or parsing throws, which is a separate path from
            // a non-200 reply.
            val msg = it.msg //获取错误信息
            showToastUI(msg)
        }, { showLoadingUI("数据加载中...", true) }, {
            //请求结束时，需要处理的事情
            hideLoadingUI()
        })
    }

    /**
     * 提醒首页
     */
    fun getAlert(map: MutableMap<String, String>, callBackImp: AndCallBackImp<AlertHomeModel>) {
        rxLifeScope.launch({
            // getAlert and getEnter both parse into AlertHomeModel, but each passes its own parser
            // instance.
            val data = RxHttp.postJson("http://api.example//app/gps/getAlert").addAll(map).await<AlertHomeModel>(parser = GetAlertParser())
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, {
            //请求失败
            val code = it.code //获取错误码
            val msg = it.msg //获取错误信息
            showToastUI(msg)
        }, { showLoadingUI("数据加载中...", true) }, {
            //请求结束时，需要处理的事情
            hideLoadingUI()
        })
    }

    fun getEnter(map: MutableMap<String, String>, callBackImp: AndCallBackImp<AlertHomeModel>) {
        rxLifeScope.launch({
            // The shape is the same as getAlert; only the endpoint and the parser class differ.
            val data = RxHttp.postJson("http://api.example//app/gps/getEnter").addAll(map).await<AlertHomeModel>(parser = GetEnterParser())
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, {
            //请求失败
            val code = it.code //获取错误码
            val msg = it.msg //获取错误信息
            showToastUI(msg)
        }, { showLoadingUI("数据加载中...", true) }, {
            //请求结束时，需要处理的事情
            hideLoadingUI()
        })
    }

    fun getUserLabel(map: MutableMap<String, String>, callBackImp: AndCallBackImp<UserLabelModel>) {
        rxLifeScope.launch({
            // The callback is typed to UserLabelModel, which matches what GetUserLabelParser
            // produces.
            val data = RxHttp.postJson("http://api.example//app/sysUser/getUserLabel").addAll(map).await<UserLabelModel>(
                parser = GetUserLabelParser())
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, {
            //请求失败
            val code = it.code //获取错误码
            val msg = it.msg //获取错误信息
            showToastUI(msg)
        }, { showLoadingUI("数据加载中...", true) }, {
            //请求结束时，需要处理的事情
            hideLoadingUI()
        })
    }

    fun operateRecord(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // The start lambda is empty, so no loading indicator is shown here, yet the finally hook
        // still calls hideLoadingUI.
        rxLifeScope.launch(
            {
                // The endpoint comes from AppConfig.RECORD instead of an inline URL like the other
                // methods use.
                val data = RxHttp.postJson(AppConfig.RECORD).addAll(map).await<EmptyDataMoudel>(
                    parser = OperateRecordParser()
                )
                if (data.code != "200") {
                    showToastUI(data.msg)
                } else {
                    callBackImp.onSuccess(data)
                }
            },
            {
                //请求失败
                val code = it.code //获取错误码
                val msg = it.msg //获取错误信息
                showToastUI(msg)
            },
            { },
            {
                //请求结束时，需要处理的事情
                hideLoadingUI()
            }
        )
    }

}
