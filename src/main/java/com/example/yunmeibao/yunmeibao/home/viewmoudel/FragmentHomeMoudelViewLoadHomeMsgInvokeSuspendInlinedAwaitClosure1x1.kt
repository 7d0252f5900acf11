/*
 * A parser subclass that makes RxHttp's await convert a response body into HomeMsgMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.HomeMsgMoudel
import rxhttp.wrapper.parse.SimpleParser

class FragmentHomeMoudelViewLoadHomeMsgInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<HomeMsgMoudel>()
