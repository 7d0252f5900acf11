package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.GoPaicheMoudel

import rxhttp.wrapper.parse.SimpleParser

/***
 * 车队调度
 */
class DuizhangViewMoudelLoadcheduiListInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<GoPaicheMoudel> ()
