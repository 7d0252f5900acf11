/*
 * Declares an empty SimpleParser subclass whose type argument fixes QueueDetailXHMoudel as the
 * parse target.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.QueueDetailXHMoudel
import rxhttp.wrapper.parse.SimpleParser

class  GetQueueXHDetailParser: SimpleParser<QueueDetailXHMoudel>() {
}
