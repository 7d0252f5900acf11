/*
 * Declares a SimpleParser fixed to venderListModel, so response bodies are parsed into that model.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.venderListModel

import rxhttp.wrapper.parse.SimpleParser

class TransportViewMoudelLoadVenderListInvokeSuspendInlinedAwaitClosure1x1: SimpleParser<venderListModel>() {
}
