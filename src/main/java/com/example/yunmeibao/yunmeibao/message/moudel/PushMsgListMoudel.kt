/*
 * Top-level reply whose code and msg can be reassigned, while the page data stays fixed.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

class PushMsgListMoudel(
    var code: String,
    var msg: String,
    val data: PushMsgListData
)
