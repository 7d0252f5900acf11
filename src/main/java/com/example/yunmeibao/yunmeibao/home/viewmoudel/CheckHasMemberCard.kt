/*
 * Posts the map as a JSON body to the member-card status endpoint and hands the parsed
 * MemberCardMoudel to exactly one callback method.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.MemberCardMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

suspend fun checkHasMemberCard(map: Map<String, Any?>, callBackImp: AndCallBackImp<MemberCardMoudel>) {
    val moudel = RxHttp.postJson("http://api.example//app/yundaoMemberCard/queryMemberCardStatus")
        .addAll(map)
        .await(object : SimpleParser<MemberCardMoudel>() {})
    // Only the exact string "200" reaches onSuccess; every other code goes to onError.
    when (moudel.code) {
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
