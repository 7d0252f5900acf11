/*
 * Declares an empty SimpleParser subclass whose type argument fixes RuleMoudel as its target.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.RuleMoudel
import rxhttp.wrapper.parse.SimpleParser

class LoadRuleListParser :SimpleParser<RuleMoudel>() {

}
