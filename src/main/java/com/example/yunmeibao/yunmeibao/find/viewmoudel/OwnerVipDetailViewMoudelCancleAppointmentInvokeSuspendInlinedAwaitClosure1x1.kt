/*
 * Parses a response body into EmptyDataMoudel; subclassing fixes the type argument the parser
 * reads at runtime.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

class OwnerVipDetailViewMoudelCancleAppointmentInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<EmptyDataMoudel>()
