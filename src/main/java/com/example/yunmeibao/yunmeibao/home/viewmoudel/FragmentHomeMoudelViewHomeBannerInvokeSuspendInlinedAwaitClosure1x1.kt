/*
 * A parser subclass that makes RxHttp's await convert a response body into HomeBannerMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.HomeBannerMoudel
import rxhttp.wrapper.parse.SimpleParser

class FragmentHomeMoudelViewHomeBannerInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<HomeBannerMoudel>()
