/*
 * Declares an empty subclass of rxhttp's SimpleParser whose only job is fixing SafeListMoudel as
 * the parse target type.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.SafeListMoudel
import rxhttp.wrapper.parse.SimpleParser

class AppointmentRandomQuesParser : SimpleParser<SafeListMoudel>(){

}
