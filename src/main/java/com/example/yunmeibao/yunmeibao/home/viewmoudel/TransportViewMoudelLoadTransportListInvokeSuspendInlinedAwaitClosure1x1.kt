/*
 * Declares a SimpleParser fixed to transportNameModel, so response bodies are parsed into that
 * model.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.transportNameModel

import rxhttp.wrapper.parse.SimpleParser

class TransportViewMoudelLoadTransportListInvokeSuspendInlinedAwaitClosure1x1: SimpleParser<transportNameModel>() {
}
