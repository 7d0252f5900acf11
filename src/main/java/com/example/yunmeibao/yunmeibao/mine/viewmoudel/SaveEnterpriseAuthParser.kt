/*
 * Declares an RxHttp parser that yields an EmptyDataMoudel result.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel

import rxhttp.wrapper.parse.SimpleParser

class SaveEnterpriseAuthParser : SimpleParser<EmptyDataMoudel>()
