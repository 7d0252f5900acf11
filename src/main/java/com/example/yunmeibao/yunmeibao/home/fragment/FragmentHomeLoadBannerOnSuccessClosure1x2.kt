/*
 * Banner click listener that routes by the clicked item's routeType. Type "1" does nothing, "2"
 * treats routeLink as an ARouter path, and "3" opens routeLink in the web screen titled with
 * pictureName. Types "2" and "3" require login and otherwise open the login screen.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.HomeBannerMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.youth.banner.listener.OnBannerListener

class FragmentHomeLoadBannerOnSuccessClosure1x2<T>(private val homeData: HomeBannerMoudel) : OnBannerListener<String> {
    override fun OnBannerClick(banner: String?, i: Int) {
        // The click position i indexes homeData.data directly, so the banner items must be in the
        // same order as this list. For example, a click at i = 2 reads data[2]. Any routeType
        // other than "1" to "3" is ignored.
        when (homeData.data[i].routeType) {
            "1"->{
               //不处理
            }
            "2"->{
                if (Utils.checkLogin()){
                    ARouter.getInstance().build(homeData.data[i].routeLink).navigation()
                }else{
                    Utils.goNext("/UI/LoginActivity")
                }
            }
            "3"->{
                if (Utils.checkLogin()){
                    ARouter.getInstance().build("/UI/WebActivity").withString(
                        "title",
                        homeData.data[i].pictureName
                    ).withString("url", homeData.data[i].routeLink).navigation()
                }else{
                    Utils.goNext("/UI/LoginActivity")
                }
            }

        }
    }
}
