/*
 * Parses into CarAllmangerMoudel; naming the type argument in a subclass keeps it available
 * despite type erasure.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.CarAllmangerMoudel

import rxhttp.wrapper.parse.SimpleParser

class CarAllMangerViewMoudelLoadDataInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<CarAllmangerMoudel>()
