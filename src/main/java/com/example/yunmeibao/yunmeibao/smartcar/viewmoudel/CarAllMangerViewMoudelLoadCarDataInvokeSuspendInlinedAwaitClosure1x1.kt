package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleMoudel

import rxhttp.wrapper.parse.SimpleParser

/***
 * 车辆管理中详情
 */
class CarAllMangerViewMoudelLoadCarDataInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<VehicleMoudel>()
