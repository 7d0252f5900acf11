/*
 * Declares a SimpleParser fixed to SearchListMoudel, so response bodies are parsed into that
 * model.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.SearchListMoudel

import rxhttp.wrapper.parse.SimpleParser

class TravelCarViewMoudelLoadTravelHistoryInvokeSuspendInlinedAwaitClosure1x1: SimpleParser<SearchListMoudel>() {
}
