/*
 * Parses a response into PoundDetailMoudel through RxHttp's SimpleParser, adding no behaviour of
 * its own.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.PoundDetailMoudel

import rxhttp.wrapper.parse.SimpleParser

class OwnerVipDetailZhuangViewMoudelGetPoundInfoInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<PoundDetailMoudel>()
