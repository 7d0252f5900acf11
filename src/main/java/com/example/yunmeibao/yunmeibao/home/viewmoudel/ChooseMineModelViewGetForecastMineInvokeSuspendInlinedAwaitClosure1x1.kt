/*
 * RxHttp parser for MineAllModel; the concrete subclass keeps the type argument available at
 * runtime.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.MineAllModel
import rxhttp.wrapper.parse.SimpleParser

class ChooseMineModelViewGetForecastMineInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<MineAllModel>()
