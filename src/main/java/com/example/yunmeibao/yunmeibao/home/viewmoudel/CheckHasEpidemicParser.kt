/*
 * Turns the epidemic check reply into an EpidemicMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EpidemicMoudel
import rxhttp.wrapper.parse.SimpleParser

class CheckHasEpidemicParser : SimpleParser<EpidemicMoudel>() {
}
