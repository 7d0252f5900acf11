/*
 * A parser subclass that makes RxHttp's await convert a response body into a NoticeFlagMoudel
 * instance.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import rxhttp.wrapper.parse.SimpleParser

class FragmentHomeMoudelViewGetNoticeFlagInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<NoticeFlagMoudel>()
