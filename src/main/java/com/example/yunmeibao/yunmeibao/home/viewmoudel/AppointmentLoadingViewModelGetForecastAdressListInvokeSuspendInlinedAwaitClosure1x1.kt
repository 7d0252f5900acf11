/*
 * Converts a response body into a ForecastAdressListMoudel, with subclassing SimpleParser fixing
 * that target type.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.ForecastAdressListMoudel
import rxhttp.wrapper.parse.SimpleParser

class AppointmentLoadingViewModelGetForecastAdressListInvokeSuspendInlinedAwaitClosure1x1 :
    SimpleParser<ForecastAdressListMoudel>() {
}
