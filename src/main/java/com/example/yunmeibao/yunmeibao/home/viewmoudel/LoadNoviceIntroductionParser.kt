/*
 * Declares an empty SimpleParser subclass whose type argument fixes IntroductionMoudel as the
 * parse target.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.IntroductionMoudel
import rxhttp.wrapper.parse.SimpleParser

class LoadNoviceIntroductionParser : SimpleParser<IntroductionMoudel>(){

}
