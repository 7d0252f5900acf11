/*
 * A parser subclass that makes RxHttp's await convert a response body into ZhinengModel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengModel
import rxhttp.wrapper.parse.SimpleParser

class FragmentHomeMoudelViewLoadZhinengListInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<ZhinengModel>()
