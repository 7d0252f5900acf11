package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * 不解析data
 */
class AppointmentLoadingViewModelUploadImageInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<EmptyDataMoudel>()
