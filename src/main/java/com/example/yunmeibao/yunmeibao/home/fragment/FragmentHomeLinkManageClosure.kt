/*
 * Request callback that, on success, opens the returned link in the web screen under the title
 * given at construction, and ignores errors.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.moudel.LingkMangerModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class FragmentHomeLinkManageClosure(private val title:String) : AndCallBackImp<LingkMangerModel>() {
    override fun onSuccess(data: LingkMangerModel) {
        // The page URL comes from the response body, while the title is the one captured in the
        // constructor.
        Utils.goWeb(
            "/UI/WebActivity",
            WebUrl.code_dynamic,
            title,
            data.data.url
        )
    }

    override fun onError(data: LingkMangerModel) {

    }
}
