/*
 * Parses a response body into OwnerVipMoudel; subclassing fixes the type argument the parser reads
 * at runtime.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import rxhttp.wrapper.parse.SimpleParser

class OwnerVipDetailViewMoudelGetSupplyListInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<OwnerVipMoudel>()
