/*
 * A parser subclass that makes RxHttp's await convert the alert-notice reply into PopMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.PopMoudel
import rxhttp.wrapper.parse.SimpleParser

class FragmentHomeMoudelViewLoadPopParser : SimpleParser<PopMoudel>()
