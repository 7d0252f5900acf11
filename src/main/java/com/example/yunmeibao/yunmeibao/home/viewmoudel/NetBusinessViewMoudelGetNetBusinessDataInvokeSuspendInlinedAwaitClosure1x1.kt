package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.NetBusinessMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 *
 * 类的用途 网点明细数据
 */
class NetBusinessViewMoudelGetNetBusinessDataInvokeSuspendInlinedAwaitClosure1x1:SimpleParser<NetBusinessMoudel>() {
}
