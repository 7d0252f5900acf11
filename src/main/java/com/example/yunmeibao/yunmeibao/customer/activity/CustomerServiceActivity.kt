/*
 * A customer service hub. Each row opens another screen by its route through Utils.goNext, and the
 * phone row opens the dialer with a preset number. It handles no handler messages.
 */
package com.example.yunmeibao.yunmeibao.customer.activity

import android.content.Intent
import android.net.Uri
import android.os.Message
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_customer_service.*

//客服中心
class CustomerServiceActivity : BaseActivity<EmptyDataViewModel>() {

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("客服中心")
        base_title.setOnBack()
    }

    override fun initData() {
        tv_feed_back.setOnClickListener { Utils.goNext("/UI/FeedBackActivity") }
        tv_feed_back_list.setOnClickListener { Utils.goNext("/UI/FeedBackListActivity") }
        tv_more_question.setOnClickListener { Utils.goNext("/UI/MoreQuestionActivity") }
        tv_weixin_code.setOnClickListener { Utils.goNext("/UI/WeixinCodeActivity") }
        tv_phone.setOnClickListener {
            // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed
            // and the user still has to press call.
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            intent.data = Uri.parse("tel:4000000000")
            startActivity(intent)
        }
    }

    override fun layoutResId(): Int = R.layout.activity_customer_service

    // Names the view model class for the base activity; this screen sends no requests through it.
    override fun providerVMClass(): Class<EmptyDataViewModel>? = EmptyDataViewModel::class.java

    override fun processHandlerMsg(msg: Message) {
    }
}
