/*
 * Parses into DriversMoudel by subclassing SimpleParser, so the type argument survives erasure
 * through the generic superclass.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.DriversMoudel

import rxhttp.wrapper.parse.SimpleParser

class DuizhangViewMoudelGetDriverListInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<DriversMoudel>()
