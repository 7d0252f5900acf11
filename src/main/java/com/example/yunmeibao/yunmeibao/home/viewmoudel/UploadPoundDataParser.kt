/*
 * Names an RxHttp parser that turns a response into AppointmentResultMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentResultMoudel
import rxhttp.wrapper.parse.SimpleParser

class UploadPoundDataParser : SimpleParser<AppointmentResultMoudel>() {
}
