/*
 * Parses getUserLabel replies into UserLabelModel using SimpleParser's default behaviour.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.mine.moudel.UserLabelModel
import rxhttp.wrapper.parse.SimpleParser

class GetUserLabelParser : SimpleParser<UserLabelModel>()
