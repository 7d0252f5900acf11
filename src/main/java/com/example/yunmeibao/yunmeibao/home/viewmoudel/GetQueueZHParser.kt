/*
 * Declares an empty SimpleParser subclass whose type argument fixes QueueZHMoudel as its target.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.QueueZHMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetQueueZHParser : SimpleParser<QueueZHMoudel>(){
}
