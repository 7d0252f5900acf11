/*
 * A notice center screen. initView hides the base top layout and gives its own title bar a title
 * and a back action; no data is loaded and handler messages are ignored.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import com.example.yunmeibao.yunmeibao.R
import com.weldalia.www.kotlinmvputils.base.BaseNotActivity
import kotlinx.android.synthetic.main.activity_notice_center.*

class NoticeCenterActivity : BaseNotActivity() {

    override fun layoutResId(): Int = R.layout.activity_notice_center

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("通知中心")
        base_title.setOnBack()
    }

    override fun initData() {
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
