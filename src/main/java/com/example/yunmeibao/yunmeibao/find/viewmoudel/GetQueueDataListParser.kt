/*
 * Parses a response body into QueueinfoMoudel for the queue info request.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.QueueinfoMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetQueueDataListParser : SimpleParser<QueueinfoMoudel>()
