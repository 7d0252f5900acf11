/*
 * Declares an RxHttp SimpleParser that parses a response body into UploadPoundMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.UploadPoundMoudel

import rxhttp.wrapper.parse.SimpleParser

class UploadPoundViewMoudelUploadImageAwaitParser : SimpleParser<UploadPoundMoudel>()
