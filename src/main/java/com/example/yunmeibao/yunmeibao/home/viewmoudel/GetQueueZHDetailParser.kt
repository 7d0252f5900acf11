/*
 * Declares an empty SimpleParser subclass whose type argument fixes QueueDetailZHMoudel as the
 * parse target.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.QueueDetailZHMoudel
import rxhttp.wrapper.parse.SimpleParser

class  GetQueueZHDetailParser: SimpleParser<QueueDetailZHMoudel>() {
}
