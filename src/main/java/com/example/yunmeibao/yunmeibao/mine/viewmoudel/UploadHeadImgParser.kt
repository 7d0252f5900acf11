/*
 * Declares an RxHttp parser whose result type is ChangeHeadImg.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.ChangeHeadImg

import rxhttp.wrapper.parse.SimpleParser

class UploadHeadImgParser : SimpleParser<ChangeHeadImg>()
