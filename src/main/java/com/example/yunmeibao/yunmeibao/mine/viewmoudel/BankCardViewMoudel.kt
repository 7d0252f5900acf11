/*
 * Wraps six bank-card and personal-data endpoints as view-model calls that post a caller-supplied
 * parameter map, await a typed response model and pass it to an AndCallBackImp. Every method
 * follows one pattern through rxLifeScope.launch: the request runs in a coroutine tied to the view
 * model's lifecycle, the start lambda shows a loading indicator, and the finally lambda hides it.
 * A response counts as success only when its code is the string "200". Any other code, or a thrown
 * exception, shows a toast with the message and never reaches the callback, so callers get no
 * failure notice through it.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.mine.moudel.AddBankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.mine.moudel.SupportBankListMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class BankCardViewMoudel : BaseViewModel() {

    /**
     * Sends the map as a JSON request body, while loadBankCardList, deleteBankCard,
     * supportBankList and backBankNum send form fields.
     */
    fun getPersonalData(map: Map<String, String>, callBackImp: AndCallBackImp<PersonalDataModel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("https://api.example//app/sysUser/getPersonalData").addAll(map).await<PersonalDataModel>()
            // This is a string comparison, so a code of "201" or "0" is treated as failure and
            // only the toast is shown.
            if (moudel.code != "200")
                showToastUI(moudel.msg)
            else
                callBackImp.onSuccess(moudel)
        }, { e ->
            e.code
            // Any exception thrown in the request block ends up here, and the callback is skipped.
            showToastUI(e.msg)
        }, {
            // Runs before the request block starts.
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs after either the success or the error path, so the indicator is always
            // dismissed.
            hideLoadingUI()
        })
    }

    fun loadBankCardList(map: Map<String, String>, callBackImp: AndCallBackImp<BankCardMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postForm("https://api.example//app/ymbBankcard/selectBank").addAll(map).await<BankCardMoudel>()
            if (moudel.code != "200")
                showToastUI(moudel.msg)
            else
                callBackImp.onSuccess(moudel)
        }, { e ->
            e.code
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Saves a card from the map's fields as JSON. deleteBankCard and backBankNum also return
     * AddBankCardMoudel.
     */
    fun addBankCard(map: Map<String, String>, callBackImp: AndCallBackImp<AddBankCardMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("https://api.example//app/ymbBankcard/bankInfoSave").addAll(map).await<AddBankCardMoudel>()
            if (moudel.code != "200")
                showToastUI(moudel.msg)
            else
                callBackImp.onSuccess(moudel)
        }, { e ->
            e.code
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun deleteBankCard(map: Map<String, String>, callBackImp: AndCallBackImp<AddBankCardMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postForm("https://api.example//app/ymbBankcard/deletBank").addAll(map).await<AddBankCardMoudel>()
            if (moudel.code != "200")
                showToastUI(moudel.msg)
            else
                callBackImp.onSuccess(moudel)
        }, { e ->
            e.code
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun supportBankList(map: Map<String, String>, callBackImp: AndCallBackImp<SupportBankListMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postForm("https://api.example//app/ymbBankcard/bankCardManage_list").addAll(map).await<SupportBankListMoudel>()
            if (moudel.code != "200")
                showToastUI(moudel.msg)
            else
                callBackImp.onSuccess(moudel)
        }, { e ->
            e.code
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Adding a file turns the form into a multipart upload, with the file at filePath under the
     * part name "image" and the map entries sent as extra fields.
     */
    fun backBankNum(map: Map<String, String>, filePath: String, callBackImp: AndCallBackImp<AddBankCardMoudel>) {
        rxLifeScope.launch({
            // uploads the card image for recognition of the card number
            val moudel = RxHttp.postForm("https://api.example//app/sysUser/imageRecognition").addFile("image", File(filePath)).addAll(map).await<AddBankCardMoudel>()
            if (moudel.code != "200")
                showToastUI(moudel.msg)
            else
                callBackImp.onSuccess(moudel)
        }, { e ->
            e.code
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
