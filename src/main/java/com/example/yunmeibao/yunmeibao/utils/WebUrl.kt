/*
 * Keeps a table of numbered web pages, each integer code paired with a title and a page address,
 * plus one extra code and a default text.
 */
package com.example.yunmeibao.yunmeibao.utils

object WebUrl {
    const val code_1 = 1
    const val code_1_title = "隐私政策"
    const val code_1_PRIVACY_URL = "http://docs.example//file/laodi/yinsi.html"
    const val code_2 = 2
    const val code_2_title = "云到用户协议"
    const val code_2_USER_URL = "http://docs.example//file/laodi/yonghuxieyi.html"
    /**
     * From code 3 on, the titles and addresses are var, so callers can overwrite them at runtime
     * while the codes themselves stay constant.
     */
    const val code_3 = 3
    var code_3_title = "公司简介"
    var code_3_USER_URL = "http://docs.example//file/companyIntro/index.html"
    const val code_4 = 4
    var code_4_title = "提现规则"
    var code_4_USER_URL = "http://docs.example//file/txRule/tixian.html"
    const val code_5 = 5
    var code_5_title = "云到账户服务协议"
    var code_5_USER_URL = "http://docs.example/file/agree/zhanghu.html"
    const val code_6 = 6
    var code_6_title = "免密支付服务协议"
    var code_6_USER_URL = "http://docs.example//file/agree/mianmi.html"
    const val code_7 = 7
    var code_7_title = "优惠券使用须知"
    var code_7_USER_URL = "http://docs.example//file/agree/vipnotice.html"

    var code_dynamic = 10001

    var code_default_value = "云到—智能物流调运专家！"
}
