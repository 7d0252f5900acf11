/*
 * A parser subclass that makes RxHttp's await convert a response body into HomeNewsMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.HomeNewsMoudel
import rxhttp.wrapper.parse.SimpleParser

class FragmentHomeMoudelViewGetHomenewsInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<HomeNewsMoudel>()
