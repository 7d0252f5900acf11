/*
 * Parses getAlert replies into AlertHomeModel using SimpleParser's default behaviour.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.mine.moudel.AlertHomeModel
import rxhttp.wrapper.parse.SimpleParser

class GetAlertParser : SimpleParser<AlertHomeModel>()
