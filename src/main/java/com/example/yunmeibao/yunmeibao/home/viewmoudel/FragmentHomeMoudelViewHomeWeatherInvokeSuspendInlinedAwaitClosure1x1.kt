/*
 * A parser subclass that makes RxHttp's await convert a response body into a HomeWeatherMoudel
 * instance.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.HomeWeatherMoudel
import rxhttp.wrapper.parse.SimpleParser

class FragmentHomeMoudelViewHomeWeatherInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<HomeWeatherMoudel>()
