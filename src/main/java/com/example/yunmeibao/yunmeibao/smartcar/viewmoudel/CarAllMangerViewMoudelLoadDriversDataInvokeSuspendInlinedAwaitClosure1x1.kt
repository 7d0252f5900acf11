/*
 * Parses into VehicleDriversMoudel and relies entirely on SimpleParser, since no method is
 * overridden here.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleDriversMoudel

import rxhttp.wrapper.parse.SimpleParser

class CarAllMangerViewMoudelLoadDriversDataInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<VehicleDriversMoudel> ()
