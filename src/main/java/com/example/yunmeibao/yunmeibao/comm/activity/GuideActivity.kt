/*
 * A guide screen whose start button stores open_first as "1" through SharedPreferenceUtil, opens
 * MainActivity by its ARouter path and closes itself.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.SharedPreferenceUtil
import com.weldalia.www.kotlinmvputils.base.BaseNotActivity
import kotlinx.android.synthetic.main.activity_guide.*

/**
 * 首次打开的引导页：WelcomeActivity 读取的 open_first 标记在这里写入
 */
class GuideActivity : BaseNotActivity() {

    override fun layoutResId(): Int = R.layout.activity_guide

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("引导页")
        base_title.setOnBack()
    }

    override fun initData() {
        btn_guide_start.setOnClickListener {
            SharedPreferenceUtil.getInstance(this).saveString("open_first", "1")
            ARouter.getInstance().build("/UI/MainActivity").navigation()
            // finish takes the guide off the back stack, so pressing back in MainActivity does not
            // return here.
            finish()
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
