/*
 * Declares an RxHttp parser whose result type is BankCardMoudel.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel

import rxhttp.wrapper.parse.SimpleParser

class BankCardListParser : SimpleParser<BankCardMoudel>()
