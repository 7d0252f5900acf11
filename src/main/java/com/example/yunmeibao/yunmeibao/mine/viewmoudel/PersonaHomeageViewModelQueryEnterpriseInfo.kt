/*
 * Posts the map as JSON to the enterprise-info endpoint and awaits a QueryCompanyModel through
 * QueryEnterpriseInfoParser.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.mine.moudel.QueryCompanyModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun queryEnterpriseInfo(map: Map<String,Any>, callBackImp: AndCallBackImp<QueryCompanyModel>) {
    val loginModel: QueryCompanyModel = RxHttp.postJson("http://api.example//jyzxEnterprisestaff/queryEnterpriseInfo").addAll(map).await(QueryEnterpriseInfoParser())
    // Only a "200" code reaches the callback, and any other code returns without calling it.
    if(loginModel.code == "200"){
        callBackImp?.onSuccess(loginModel)
    }
}
