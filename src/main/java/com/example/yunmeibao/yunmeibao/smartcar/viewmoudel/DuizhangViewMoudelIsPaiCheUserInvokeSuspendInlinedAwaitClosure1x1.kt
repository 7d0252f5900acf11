/*
 * Parses into DispatchUserInfoModel; the subclass carries that type argument and adds no logic.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.DispatchUserInfoModel

import rxhttp.wrapper.parse.SimpleParser

class DuizhangViewMoudelIsPaiCheUserInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<DispatchUserInfoModel> ()
