package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * @name UserInfoParser
 * @packname com.example.yunmeibao.yunmeibao.home.viewmoudel
 */
class UserInfoParser : SimpleParser<UserInfoMoudel>() {
}
