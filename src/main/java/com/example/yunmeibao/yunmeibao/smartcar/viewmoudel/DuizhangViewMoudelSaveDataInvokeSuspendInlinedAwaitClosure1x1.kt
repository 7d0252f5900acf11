package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel

import rxhttp.wrapper.parse.SimpleParser

/***
 * 保存数据解析类
 */
class DuizhangViewMoudelSaveDataInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<EmptyDataMoudel> ()
