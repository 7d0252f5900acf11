/*
 * Parses into CheckPhoneModel; all behaviour, including error cases, is inherited from
 * SimpleParser because nothing is overridden.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.CheckPhoneModel

import rxhttp.wrapper.parse.SimpleParser

class CarAllMangerViewMoudelCheckPhoneInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<CheckPhoneModel>()
