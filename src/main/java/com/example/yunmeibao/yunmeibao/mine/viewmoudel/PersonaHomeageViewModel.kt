/*
 * Sends the personal-page network requests (avatar and licence image uploads, profile, bank card
 * and enterprise lookups, and saving enterprise authentication) as coroutines tied to the
 * ViewModel's lifecycle through rxLifeScope. Every method follows the same path. It shows the
 * loading UI and posts the caller's map with RxHttp, plus an image file for the uploads. It parses
 * the body into the model type and hands it to the callback only when the response code matches;
 * otherwise the server message or the thrown error's message is shown as a toast. The loading UI
 * is hidden after success or failure, and no state is kept between calls, so the methods can be
 * called in any order.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.ChangeHeadImg
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadCompanyMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.mine.moudel.QueryCompanyModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no fields, and each public method launches its own independent request, so concurrent
 * calls each show and hide the loading UI separately.
 */
class PersonaHomeageViewModel : BaseViewModel() {

    /**
     * 上传头像
     */
    fun uploadHeadImg(map: Map<String, String>, filePath: String, callBackImp: AndCallBackImp<ChangeHeadImg>) {
        // The four lambdas are, in order, the request body, the error handler, the start hook and
        // the finally hook. The start hook runs before the request, and the finally hook runs once
        // the request ends, whether it succeeded or threw.
        rxLifeScope.launch({
            //设置请求信息，请求地址，请求方式，请求参数
            val resultInfo = RxHttp.postForm("https://server.example//app/sysUser/uploadHeadPic")
                    .addFile("image", File(filePath))
                    .addAll(map).await<ChangeHeadImg>()

            // The code is compared as a string, so only exactly "200" reaches onSuccess. Any other
            // code, such as "500", shows the server's msg and leaves the callback uncalled, so
            // callers receive nothing when the server rejects the request.
            val code = resultInfo.code
            when (code) {
                "200" -> {
                    callBackImp.onSuccess(resultInfo)
                }
                else -> showToastUI(resultInfo.msg)
            }
        }, {
            val code = it.code
            val msg = it.msg
            // Thrown failures such as network or parsing errors land here. Only the message is
            // toasted, and the callback is never called.
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 上传公司营业执照
     */
    fun uploadCompanyImg(map: Map<String, String>, filePath: String, callBackImp: AndCallBackImp<UploadCompanyMoudel>) {
        // Same flow as uploadHeadImg: the file is sent as the multipart part "image" and the map
        // entries as form fields, but the result is parsed as UploadCompanyMoudel.
        rxLifeScope.launch({
            //设置请求信息，请求地址，请求方式，请求参数
            val resultInfo = RxHttp.postForm("https://server.example//app/sysUser/imageRecognition")
                    .addFile("image", File(filePath))
                    .addAll(map).await<UploadCompanyMoudel>()

            val code = resultInfo.code
            when (code) {
                "200" -> {
                    callBackImp.onSuccess(resultInfo)
                }
                else -> showToastUI(resultInfo.msg)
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

    /**
     * 获取个人信息
     */
    fun getPersonalData(map: Map<String, String>, callBackImp: AndCallBackImp<PersonalDataModel>) {
        // Unlike the uploads, the map is sent as a JSON body rather than as form fields.
        rxLifeScope.launch({
            //设置请求信息，请求地址，请求方式，请求参数
            val resultInfo = RxHttp
                    .postJson("https://server.example//app/sysUser/getPersonalData")
                    .addAll(map)
                    .await<PersonalDataModel>()

            val code = resultInfo.code
            when (code) {
                "200" -> {
                    callBackImp.onSuccess(resultInfo)
                }
                else -> showToastUI(resultInfo.msg)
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

    /**
     * 获取银行卡列表
     */
    fun loadBankCardList(map: Map<String, String>, callBackImp: AndCallBackImp<BankCardMoudel>) {
        rxLifeScope.launch({
            // Sent as form fields, unlike the JSON bodies used by the profile and enterprise
            // requests.
            var resultInfo = RxHttp.postForm("https://server.example//app/ymbBankcard/selectBank")
                    .addAll(map)
                    .await<BankCardMoudel>()
            val code = resultInfo.code
            when (code) {
                "200" -> {
                    callBackImp.onSuccess(resultInfo)
                }
                else -> showToastUI(resultInfo.msg)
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

    /**
     * 查询企业信息
     */
    fun queryEnterpriseInfo(map: Map<String, String>, callBackImp: AndCallBackImp<QueryCompanyModel>) {
        rxLifeScope.launch({
            val resultInfo = RxHttp
                    .postJson("https://server.example//jyzxEnterpriseauth/queryEnterpriseInfo")
                    .addAll(map)
                    .await<QueryCompanyModel>()

            when (resultInfo.code) {
                "200" -> callBackImp.onSuccess(resultInfo)
                else -> showToastUI(resultInfo.msg)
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

    /**
     * 查询是否有企业信息接口
     */
    fun checkHasEnterpriseAuth(map: Map<String, String>, callBackImp: AndCallBackImp<QueryCompanyModel>) {
        rxLifeScope.launch({
            val resultInfo = RxHttp
                    .postJson("https://server.example//jyzxEnterpriseauth/checkHasEnterpriseAuth")
                    .addAll(map)
                    .await<QueryCompanyModel>()

            // Both "200" and "201" go to onSuccess, so the callback must read resultInfo.code
            // itself to tell the two answers apart. Every other code shows msg instead.
            when (resultInfo.code) {
                "200" -> callBackImp.onSuccess(resultInfo)
                "201" -> callBackImp.onSuccess(resultInfo)
                else -> showToastUI(resultInfo.msg)
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            // Passes false as the second argument where every other method passes true, so its
            // loading UI is shown with a different setting than the rest.
            showLoadingUI("数据加载中...", false)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 保存企业认证
     */
    fun saveEnterpriseAuth(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // The code reads no data from a successful save. Reaching onSuccess, which happens only
        // for code "200", is itself the signal that the save succeeded.
        rxLifeScope.launch({
            //设置请求信息，请求地址，请求方式，请求参数
            val resultInfo = RxHttp
                    .postJson("https://server.example//jyzxEnterprisestaff/saveEnterpriseAuth")
                    .addAll(map)
                    .await<EmptyDataMoudel>()

            val code = resultInfo.code
            when (code) {
                "200" -> {
                    callBackImp.onSuccess(resultInfo)
                }
                else -> showToastUI(resultInfo.msg)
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
