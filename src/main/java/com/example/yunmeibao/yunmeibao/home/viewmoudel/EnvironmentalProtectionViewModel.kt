/*
 * Five methods each send one POST request for environmental-protection records and report the
 * outcome to the caller. Every method takes the same path: a loading dialog is shown, the parsed
 * response is awaited, and only a response whose code equals "200" is passed to the caller's
 * AndCallBackImp. Any other code shows the server's message as a toast, and a thrown error is also
 * shown as a toast, so the callback sees only successes. Four methods post the caller's map as a
 * JSON body, while uploadImage posts a single file as a form.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.EnvironmentModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class EnvironmentalProtectionViewModel : BaseViewModel() {

    /**
     * 环保体验列表
     */
   fun loadCarList(
        map: Map<String, String>, callBackImp: AndCallBackImp<EnvironmentModel>
    ) {
        // The four lambdas are, in order, the request body, the error handler, the start hook and
        // the finish hook. The finish hook hides the loading dialog after both the success path
        // and the error path.
        rxLifeScope.launch({
            val s: EnvironmentModel =
                RxHttp.postJson("http://api.company.example//app/ymwEnvironmentalProtection/listByUserId")
                    .addAll(map)
                    .await<EnvironmentModel>()

            // The code is compared as a string. A response with code "200" reaches onSuccess, and
            // any other value only produces a toast, so the caller gets no failure callback.
            if (s.code == "200") {
                callBackImp.onSuccess(s)
            } else {
                showToastUI(s.msg)
            }

        }, {
            //异常回调
            val code = it.code
            // msg comes from an extension imported from the rxhttp error package and is read from
            // the thrown Throwable. It is the only value the user sees here.
            val msg = it.msg
            showToastUI(msg)
        }, {
            //开始回调---可以显示loading 弹窗
            showLoadingUI("数据加载中...", true)
        }, {
            //结束回调---可以去让loading框消失
            hideLoadingUI()
        })
    }

    /**
     * 环保体验审核判断
     */
   fun judgeAudit(
        map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // This follows the same flow as loadCarList, but EmptyDataMoudel carries no list, so the
        // caller learns only that the check returned "200".
        rxLifeScope.launch({
            val s: EmptyDataMoudel =
                RxHttp.postJson("http://api.company.example//app/ymwEnvironmentalProtection/judgeAudit")
                    .addAll(map)
                    .await<EmptyDataMoudel>()

            if (s.code == "200") {
                callBackImp.onSuccess(s)
            } else {
                showToastUI(s.msg)
            }

        }, {
            //异常回调
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            //开始回调---可以显示loading 弹窗
            showLoadingUI("数据加载中...", true)
        }, {
            //结束回调---可以去让loading框消失
            hideLoadingUI()
        })
    }

    /**
     * 环保体验-新增环保体验信息记录
     */
   fun insertEnvironmentalProtection(
        map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // This sends the same map-as-JSON request as the other methods, but to the insert
        // endpoint, and it shares the same toast and loading behaviour.
        rxLifeScope.launch({
            val s: EmptyDataMoudel =
                RxHttp.postJson("http://api.company.example//app/ymwEnvironmentalProtection/insertEnvironmentalProtectionPhone")
                    .addAll(map)
                    .await<EmptyDataMoudel>()

            if (s.code == "200") {
                callBackImp.onSuccess(s)
            } else {
                showToastUI(s.msg)
            }

        }, {
            //异常回调
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            //开始回调---可以显示loading 弹窗
            showLoadingUI("数据加载中...", true)
        }, {
            //结束回调---可以去让loading框消失
            hideLoadingUI()
        })
    }

    /**
     * 环保体验整改提交
     */
   fun rectifyEnvironmentalProtection(
        map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // The rectification submit differs from the insert only in its endpoint, and it reports
        // success the same way.
        rxLifeScope.launch({
            val s: EmptyDataMoudel =
                RxHttp.postJson("http://api.company.example//app/ymwEnvironmentalProtection/rectifyEnvironmentalProtection")
                    .addAll(map)
                    .await<EmptyDataMoudel>()

            if (s.code == "200") {
                callBackImp.onSuccess(s)
            } else {
                showToastUI(s.msg)
            }

        }, {
            //异常回调
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            //开始回调---可以显示loading 弹窗
            showLoadingUI("数据加载中...", true)
        }, {
            //结束回调---可以去让loading框消失
            hideLoadingUI()
        })
    }

    /**
     * 上传图片
     */
   fun uploadImage(
        filePath: String, callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            // postForm with addFile sends the file under the form field name "image" instead of
            // sending a JSON map.
            val s: EmptyDataMoudel = RxHttp.postForm("http://api.company.example//app/pic/uploadPic")
                .addFile("image", File(filePath))
                .await<EmptyDataMoudel>()

            // On success the caller receives the whole EmptyDataMoudel, and this method reads
            // nothing from it.
            if (s.code == "200") {
                callBackImp.onSuccess(s)
            } else {
                showToastUI(s.msg)
            }

        }, {
            //异常回调
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            //开始回调---可以显示loading 弹窗
            showLoadingUI("数据加载中...", true)
        }, {
            //结束回调---可以去让loading框消失
            hideLoadingUI()
        })
    }


}
