package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel

import rxhttp.wrapper.parse.SimpleParser

/***
 * 更新车辆信息数据类
 */
class CarAllMangerViewMoudelUpdateCarmangerInvokeSuspendInlinedAwaitClosure1x1:SimpleParser<EmptyDataMoudel>() {
}
