/*
 * Parses a response body into mineListModel, the type fixed by this SimpleParser subclass's type
 * argument.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import rxhttp.wrapper.parse.SimpleParser

class GoodSourceViewMoudelLoadZhinengMineListInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<mineListModel>()
