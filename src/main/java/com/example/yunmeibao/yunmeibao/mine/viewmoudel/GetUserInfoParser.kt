/*
 * Parses getUserInfo replies into UserInfoMoudel using SimpleParser's default behaviour.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetUserInfoParser : SimpleParser<UserInfoMoudel>()
