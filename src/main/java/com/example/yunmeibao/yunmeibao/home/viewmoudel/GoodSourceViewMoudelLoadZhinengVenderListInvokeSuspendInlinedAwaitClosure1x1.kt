/*
 * Parses a response body into VenderModel, the type fixed by this SimpleParser subclass's type
 * argument.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.VenderModel
import rxhttp.wrapper.parse.SimpleParser

class GoodSourceViewMoudelLoadZhinengVenderListInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<VenderModel>()
