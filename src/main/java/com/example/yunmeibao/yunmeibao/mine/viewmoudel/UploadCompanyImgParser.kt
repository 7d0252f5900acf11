/*
 * Declares an RxHttp parser that yields an UploadCompanyMoudel result.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.UploadCompanyMoudel

import rxhttp.wrapper.parse.SimpleParser

class UploadCompanyImgParser : SimpleParser<UploadCompanyMoudel>()
