/*
 * A parser subclass that makes RxHttp's await convert a response body into LingkMangerModel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.LingkMangerModel
import rxhttp.wrapper.parse.SimpleParser

class FragmentHomeMoudelViewLinkManageInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<LingkMangerModel>()
