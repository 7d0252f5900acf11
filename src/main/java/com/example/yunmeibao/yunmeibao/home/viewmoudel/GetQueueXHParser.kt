/*
 * Declares an empty SimpleParser subclass whose type argument fixes QueueMoudel as its target.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.QueueMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetQueueXHParser : SimpleParser<QueueMoudel>(){
}
