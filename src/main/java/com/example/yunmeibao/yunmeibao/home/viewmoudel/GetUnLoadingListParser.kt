/*
 * SimpleParser subclass binding the response type to UnLoadingMoudel, with no logic of its own.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingMoudel
import rxhttp.wrapper.parse.SimpleParser

internal class GetUnLoadingListParser : SimpleParser<UnLoadingMoudel>()
