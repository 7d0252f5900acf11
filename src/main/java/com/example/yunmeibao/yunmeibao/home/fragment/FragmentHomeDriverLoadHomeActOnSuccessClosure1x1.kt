package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.HomeBannerMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils

/**
 * Handles a click on the home activity view by routing on the first entry of the banner data.
 * routeType "2" navigates to routeLink as an ARouter path. routeType "3" opens WebActivity with
 * pictureName and routeLink. Both send a user who is not logged in to LoginActivity.
 */
internal class FragmentHomeDriverLoadHomeActOnSuccessClosure1x1(private val data: HomeBannerMoudel) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Only data.data[0] is read, so the list must contain at least one entry by the time the
        // view is clicked.
        when (data.data[0].routeType) {
            "1" -> {

            }
            "2" -> {
                if (Utils.checkLogin()) {
                    ARouter.getInstance().build(data.data[0].routeLink)
                        .navigation()
                } else {
                    Utils.goNext("/UI/LoginActivity")
                }
            }
            "3" -> {
                if (Utils.checkLogin()) {
                    ARouter.getInstance().build("/UI/WebActivity")
                        .withString("title", data.data[0].pictureName)
                        .withString("url", data.data[0].routeLink)
                        .navigation()
                } else {
                    Utils.goNext("/UI/LoginActivity")
                }
            }
        }
    }
}
