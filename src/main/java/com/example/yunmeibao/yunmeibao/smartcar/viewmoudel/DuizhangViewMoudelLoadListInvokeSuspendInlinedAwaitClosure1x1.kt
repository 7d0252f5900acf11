/*
 * Parses into MyPaidanMoudel using SimpleParser as it is, with the type fixed by subclassing.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanMoudel

import rxhttp.wrapper.parse.SimpleParser

class DuizhangViewMoudelLoadListInvokeSuspendInlinedAwaitClosure1x1 :SimpleParser<MyPaidanMoudel> ()
