/*
 * Gives RxHttp a parser that reads response bodies as IsVIPMoudel.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * Subclassing fixes the type argument so SimpleParser can read it at runtime.
 */
class GoodsVipPayViewMoudelCheckHasShipperVipParser : SimpleParser<IsVIPMoudel>()
