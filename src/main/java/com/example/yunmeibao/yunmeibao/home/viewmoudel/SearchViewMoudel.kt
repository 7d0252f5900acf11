/*
 * Sends the search screen's requests as JSON POST bodies built from the caller's map. Each request
 * runs in rxLifeScope, so it is tied to the ViewModel's lifecycle. All three methods follow one
 * pattern: show a loading indicator on start, then await the typed response. If the code is not
 * "200", the server message is toasted and the method stops; otherwise the parsed model goes to
 * callBackImp.onSuccess. Failures toast the error message, and the loader is hidden at the end
 * either way.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.IntroductionMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SearchMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class SearchViewMoudel : BaseViewModel() {
    fun loadNoviceIntroduction(map:MutableMap<String,String>,callBackImp: AndCallBackImp<IntroductionMoudel>){
        rxLifeScope.launch({
            // Every entry of map becomes a field of the JSON body, and await suspends until the
            // response is parsed into IntroductionMoudel.
            val data = RxHttp.postJson("http://api.example//app/yundaoNoviceIntroduction/list")
                .addAll(map)
                .await<IntroductionMoudel>()
            // Only the exact string "200" counts as success; any other code ends the coroutine
            // without calling the callback, so the caller's only sign of it is the toast.
            if (data.code != "200"){
                showToastUI(data.msg)
                return@launch
            }
            callBackImp.onSuccess(data)
        },{
            val code = it.code
            val errMsg = it.msg
            showToastUI(errMsg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }
    fun loadSearch(map:MutableMap<String,String>,callBackImp: AndCallBackImp<SearchMoudel>){
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://api.example//yundaoAppMenu/indexSearchMenu")
                .addAll(map)
                .await<SearchMoudel>()
            if (data.code != "200"){
                showToastUI(data.msg)
                return@launch
            }
            callBackImp.onSuccess(data)
        },{
            val code = it.code
            val errMsg = it.msg
            showToastUI(errMsg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

    fun deleteHistory(map:MutableMap<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://api.example//yundaoAppMenu/delSearchHistory")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (data.code != "200"){
                showToastUI(data.msg)
                return@launch
            }
            callBackImp.onSuccess(data)
        },{
            val code = it.code
            val errMsg = it.msg
            showToastUI(errMsg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

}
