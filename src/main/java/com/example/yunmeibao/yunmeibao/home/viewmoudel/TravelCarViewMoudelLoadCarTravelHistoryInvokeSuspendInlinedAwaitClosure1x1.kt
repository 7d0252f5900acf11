/*
 * Declares a SimpleParser fixed to TravelCarMoudel, so response bodies are parsed into that model.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.TravelCarMoudel

import rxhttp.wrapper.parse.SimpleParser

class TravelCarViewMoudelLoadCarTravelHistoryInvokeSuspendInlinedAwaitClosure1x1: SimpleParser<TravelCarMoudel>() {
}
