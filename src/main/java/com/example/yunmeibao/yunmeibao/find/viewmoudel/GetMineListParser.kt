/*
 * Parses a response body into mineListModel for the mine list search.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import rxhttp.wrapper.parse.SimpleParser

class GetMineListParser : SimpleParser<mineListModel>()
