/*
 * Names an RxHttp parser that turns a response into CouponMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import rxhttp.wrapper.parse.SimpleParser

class CouponParser : SimpleParser<CouponMoudel>() {
}
