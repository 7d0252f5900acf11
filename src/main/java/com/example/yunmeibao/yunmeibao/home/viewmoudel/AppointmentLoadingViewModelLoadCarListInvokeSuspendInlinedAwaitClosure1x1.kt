/*
 * Converts a response body into an AppointmentCarMoudel by fixing SimpleParser's type argument
 * through subclassing.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import rxhttp.wrapper.parse.SimpleParser

class AppointmentLoadingViewModelLoadCarListInvokeSuspendInlinedAwaitClosure1x1 :
    SimpleParser<AppointmentCarMoudel>() {
}
