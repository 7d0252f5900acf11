/*
 * Declares a SimpleParser fixed to companyListModel, so response bodies are parsed into that
 * model.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.companyListModel

import rxhttp.wrapper.parse.SimpleParser

class TransportViewMoudelLoadZhinengMineListInvokeSuspendInlinedAwaitClosure1x1: SimpleParser<companyListModel>() {
}
