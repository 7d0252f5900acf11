/*
 * Declares a SimpleParser fixed to CarStopMoudel, so responses are parsed into that model.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.CarStopMoudel

import rxhttp.wrapper.parse.SimpleParser

class TravelCarViewMoudelLoadCarStopInvokeSuspendInlinedAwaitClosure1x1: SimpleParser<CarStopMoudel>() {
}
