/*
 * Parses a response body into UserInfoMoudel, the type fixed by this SimpleParser subclass's type
 * argument.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import rxhttp.wrapper.parse.SimpleParser

class GoodSourceViewMoudelUserInfoInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<UserInfoMoudel>()
