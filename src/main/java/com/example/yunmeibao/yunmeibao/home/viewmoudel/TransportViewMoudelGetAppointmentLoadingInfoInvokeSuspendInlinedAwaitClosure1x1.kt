/*
 * Declares a SimpleParser fixed to getAppointmentLoadingInfoModel, so responses are parsed into
 * that model.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.getAppointmentLoadingInfoModel

import rxhttp.wrapper.parse.SimpleParser

class TransportViewMoudelGetAppointmentLoadingInfoInvokeSuspendInlinedAwaitClosure1x1: SimpleParser<getAppointmentLoadingInfoModel>() {
}
