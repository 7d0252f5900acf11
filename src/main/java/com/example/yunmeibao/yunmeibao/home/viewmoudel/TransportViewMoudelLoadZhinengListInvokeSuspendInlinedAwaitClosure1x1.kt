/*
 * Declares a SimpleParser fixed to TransportModel, so response bodies are parsed into that model.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.TransportModel

import rxhttp.wrapper.parse.SimpleParser

class TransportViewMoudelLoadZhinengListInvokeSuspendInlinedAwaitClosure1x1: SimpleParser<TransportModel>() {
}
