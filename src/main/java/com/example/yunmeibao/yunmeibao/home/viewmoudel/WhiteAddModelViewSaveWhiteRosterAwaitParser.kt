package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel

import rxhttp.wrapper.parse.SimpleParser

/**
 *    主要功能：增加白名单响应结果
 */
class WhiteAddModelViewSaveWhiteRosterAwaitParser : SimpleParser<EmptyDataMoudel>()
