/*
 * Declares an empty SimpleParser subclass whose type argument fixes QueueCallNumMoudel as the
 * parse target.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.QueueCallNumMoudel
import rxhttp.wrapper.parse.SimpleParser

class  GetQueueCallNumZHParser: SimpleParser<QueueCallNumMoudel>() {
}
