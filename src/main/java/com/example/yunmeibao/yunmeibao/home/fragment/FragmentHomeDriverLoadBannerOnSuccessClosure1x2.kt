/*
 * Handles clicks on banner items by looking up the clicked position in the banner data list and
 * acting on that entry's routeType. Type "2" treats routeLink as an ARouter path. Type "3" opens
 * WebActivity with pictureName as the title and routeLink as the url. Both need a login and
 * otherwise go to LoginActivity.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.HomeBannerMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.youth.banner.listener.OnBannerListener

internal class FragmentHomeDriverLoadBannerOnSuccessClosure1x2<T>(private val homeData: HomeBannerMoudel) : OnBannerListener<String> {
    override fun OnBannerClick(data: String?, position: Int) {
        // The position must also be a valid index into homeData.data, so the banner items have to
        // be built in the same order as this list. For example, a click on position 2 reads
        // homeData.data[2].
        when (homeData.data[position].routeType) {
            "1" -> {

            }
            "2" -> {
                if (Utils.checkLogin()) {
                    ARouter.getInstance().build(homeData.data[position].routeLink)
                        .navigation()
                } else {
                    Utils.goNext("/UI/LoginActivity")
                }
            }
            "3" -> {
                if (Utils.checkLogin()) {
                    ARouter.getInstance().build("/UI/WebActivity")
                        .withString("title" , homeData.data[position].pictureName)
                        .withString("url", homeData.data[position].routeLink)
                        .navigation()
                } else {
                    Utils.goNext("/UI/LoginActivity")
                }
            }
        }
    }
}
