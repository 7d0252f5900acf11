/*
 * Declares a SimpleParser fixed to RecentLocusPlatenumMoudel, so response bodies are parsed into
 * that model.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.RecentLocusPlatenumMoudel

import rxhttp.wrapper.parse.SimpleParser

class TravelCarViewMoudelLoadHistoryInvokeSuspendInlinedAwaitClosure1x1: SimpleParser<RecentLocusPlatenumMoudel>() {
}
