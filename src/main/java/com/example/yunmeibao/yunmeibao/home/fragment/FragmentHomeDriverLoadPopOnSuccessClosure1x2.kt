package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.moudel.PopMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl

/**
 * Handles the buttons of a popup built from a PopMoudel. The sure button does nothing, and all
 * routing happens on cancel, driven by the first item in data.data.list. A login is checked before
 * any routing.
 */
class FragmentHomeDriverLoadPopOnSuccessClosure1x2 internal constructor(private val data: PopMoudel) : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {

    }

    override fun clickCancle(cancle: String?) {
        if (Utils.checkLogin()) {

        } else {
            // A user who is not logged in is sent to the login page and returns here, so linkType
            // is never read for them.
            Utils.goNext("/UI/LoginActivity")
            return
        }
        when (data.data.list[0].linkType) {
            "1" -> {

            }
            "2" -> {
                Utils.goWeb(
                    "/UI/WebActivity",
                    WebUrl.code_dynamic,
                    data.data.list[0].title,
                    data.data.list[0].url
                )
            }
            "3" -> {
                // For linkType "3" the url holds ';'-separated parts and the second part is the
                // route. For example, "x;/UI/SearchActivity" splits into ["x",
                // "/UI/SearchActivity"], and goNext receives "/UI/SearchActivity".
                val data1: List<String> = data.data.list[0].url.split(";")
                Utils.goNext(data1[1])
            }
        }
    }
}
