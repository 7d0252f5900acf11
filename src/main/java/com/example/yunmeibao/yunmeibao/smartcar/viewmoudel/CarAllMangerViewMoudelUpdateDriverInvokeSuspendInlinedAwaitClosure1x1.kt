package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel

import rxhttp.wrapper.parse.SimpleParser

/***
 * 更新车司机列表数据类
 */
class CarAllMangerViewMoudelUpdateDriverInvokeSuspendInlinedAwaitClosure1x1 :SimpleParser<EmptyDataMoudel>(){
}
