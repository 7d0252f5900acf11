/*
 * Parses responses into weightNoteOcr through RxHttp's SimpleParser, with no behaviour of its own.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import rxhttp.wrapper.parse.SimpleParser

class WeightNoteOcrParser : SimpleParser<weightNoteOcr>() {
}
