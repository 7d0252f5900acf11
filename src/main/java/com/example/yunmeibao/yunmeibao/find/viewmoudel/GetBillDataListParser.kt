/*
 * Parses a response body into OwnerDetailMoudel for the waybill data request.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.find.moudel.OwnerDetailMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetBillDataListParser : SimpleParser<OwnerDetailMoudel>()
