/*
 * Declares an RxHttp SimpleParser that parses a response body into EmptyDataMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel

import rxhttp.wrapper.parse.SimpleParser

class UploadPoundViewMoudelUploadLoadPound3AwaitParser : SimpleParser<EmptyDataMoudel>()
