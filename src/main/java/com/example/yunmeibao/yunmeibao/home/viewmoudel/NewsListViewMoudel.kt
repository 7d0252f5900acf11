/*
 * Sends news requests as JSON POSTs in rxLifeScope coroutines and routes each reply. Code "200"
 * goes to the caller's onSuccess, while any other code or a thrown error shows its msg as a toast.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.NewsListModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 类的用途 新闻列表数据实现类
 */
class NewsListViewMoudel:BaseViewModel() {
    /**
     * 请求新闻列表数据
     */
    fun getnewslist(map: Map<String, String>, callBackImp: AndCallBackImp<NewsListModel>){
        // The four lambdas act as request body, error handler, start hook and finally hook, so
        // hideLoadingUI runs on success and failure alike.
        rxLifeScope.launch({
            // Every map entry goes into the JSON body, and the reply is parsed into NewsListModel.
            val model = RxHttp.postJson("http://app.example//ymwNews/newsList")
                    .addAll(map)
                    .await<NewsListModel>()
            // Codes are compared as strings, so only the exact text "200" reaches the callback.
            when(model.code){
                "200"->{
                    callBackImp.onSuccess(model)
                }else->{
                showToastUI(model.msg)
            }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }
                , {
                   // Shown before the request starts, and hidden again by the finally hook.
                   showLoadingUI("数据加载中...",true)
                }, {
                    hideLoadingUI()
                })
    }
    /**
     * 添加阅读次数
     */
    fun addReadNum(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        // Same flow as getnewslist, but the reply parses into EmptyDataMoudel and no loading
        // indicator is shown first.
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("http://app.example//ymwNews/addReadTimes")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
            when(moudel.code){
                "200"->{
                    callBackImp.onSuccess(moudel)
                }else->{
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }
                , {

                }, {
                    hideLoadingUI()
                })
    }

}
