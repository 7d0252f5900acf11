/*
 * Parses a response into OwnerVipMoudel through RxHttp's SimpleParser, adding no behaviour of its
 * own.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel

import rxhttp.wrapper.parse.SimpleParser

class OwnerVipDetailZhuangViewMoudelGetSupplyListInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<OwnerVipMoudel>()
