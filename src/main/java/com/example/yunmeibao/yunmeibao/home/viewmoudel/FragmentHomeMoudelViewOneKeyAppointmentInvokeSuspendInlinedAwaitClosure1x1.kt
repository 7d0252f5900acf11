/*
 * A parser subclass that makes RxHttp's await convert a response body into OneKeyModel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import rxhttp.wrapper.parse.SimpleParser

class FragmentHomeMoudelViewOneKeyAppointmentInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<OneKeyModel>()
