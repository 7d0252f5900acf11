/*
 * A title-only screen: it uses the plain title page layout, sets the heading "运输金融" with a back
 * button, and loads no data.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import com.example.yunmeibao.yunmeibao.R
import com.weldalia.www.kotlinmvputils.base.BaseNotActivity
import kotlinx.android.synthetic.main.activity_title_page.*

class TraFinanceActivity : BaseNotActivity() {
    override fun layoutResId(): Int = R.layout.activity_title_page

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("运输金融")
        base_title.setOnBack()
    }

    override fun initData() {
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
