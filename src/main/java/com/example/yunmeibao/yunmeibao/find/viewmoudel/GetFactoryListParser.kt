/*
 * Parses a response body into OwnerVipMoudel for the vendor list request.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetFactoryListParser : SimpleParser<OwnerVipMoudel>()
