/*
 * RxHttp parser for ChooseGoodsMoudel; the concrete subclass keeps its type argument available at
 * runtime despite generic erasure.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.ChooseGoodsMoudel
import rxhttp.wrapper.parse.SimpleParser

class ChooseMineModelViewLoadingProductListInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<ChooseGoodsMoudel>()
