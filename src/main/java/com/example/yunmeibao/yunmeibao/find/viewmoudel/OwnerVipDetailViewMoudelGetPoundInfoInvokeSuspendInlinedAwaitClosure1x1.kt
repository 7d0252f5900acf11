/*
 * Parses a response body into PoundDetailMoudel; subclassing fixes the type argument the parser
 * reads at runtime.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.PoundDetailMoudel
import rxhttp.wrapper.parse.SimpleParser

class OwnerVipDetailViewMoudelGetPoundInfoInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<PoundDetailMoudel>()
