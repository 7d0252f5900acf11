/*
 * Shows one feedback record and the system's answer, taken whole from the intent rather than
 * fetched. initView fills five text fields from the record and shows its pictures when the first
 * one is set. It also gathers those pictures into imgList, which the three thumbnail click
 * listeners pass to the previewer at fixed indexes. initData and processHandlerMsg do nothing
 * here.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.customer.viewmoudel.CustomerServiceViewModel
import com.example.yunmeibao.yunmeibao.home.moudel.FeedbackData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class FeedBackDetailActivity :BaseActivity<CustomerServiceViewModel>(){
    override fun providerVMClass(): Class<CustomerServiceViewModel>? = CustomerServiceViewModel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("系统回复")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

        // FeedBackListActivity's item click puts the record under this same key; the !! reads
        // below expect it to be present.
        feedbackData=intent.getSerializableExtra("FeedbackData") as FeedbackData?

        findViewById<TextView>(R.id.tv_1).setText(feedbackData!!.feedBackType)
        findViewById<TextView>(R.id.tv_2).setText(feedbackData!!.createDate)
        findViewById<TextView>(R.id.tv_3).setText(feedbackData!!.remarks)
        findViewById<TextView>(R.id.tv_4).setText(feedbackData!!.updateDate)
        findViewById<TextView>(R.id.tv_5).setText(feedbackData!!.answer)

        // Whether the picture row is shown and imgList is filled depends on picOne alone; picTwo
        // and picThree are loaded and added whatever their value.
        if (!StringUtils.isEmpty(feedbackData!!.picOne)){
            findViewById<LinearLayout>(R.id.ll_pic).visibility= VISIBLE
            GlideUtils.loadImg(mContext,feedbackData!!.picOne, findViewById(R.id.img_one),R.mipmap.invoice_que)
            GlideUtils.loadImg(mContext,feedbackData!!.picTwo, findViewById(R.id.img_two),R.mipmap.invoice_que)
            GlideUtils.loadImg(mContext,feedbackData!!.picThree, findViewById(R.id.img_three),R.mipmap.invoice_que)

            // The order here fixes the indexes 0, 1 and 2 that the click listeners below pass to
            // previewImg.
            imgList.add(feedbackData!!.picOne)
            imgList.add(feedbackData!!.picTwo)
            imgList.add(feedbackData!!.picThree)

        }

        // Each thumbnail opens the preview at its own position in imgList.
        findViewById<ImageView>(R.id.img_one).setOnClickListener {
            Utils.previewImg(mContext as Activity?,imgList,0)
        }
        findViewById<ImageView>(R.id.img_two).setOnClickListener {
            Utils.previewImg(mContext as Activity?,imgList,1)
        }
        findViewById<ImageView>(R.id.img_three).setOnClickListener {
            Utils.previewImg(mContext as Activity?,imgList,2)
        }

    }

    override fun initData() {
    }


    override fun layoutResId(): Int = R.layout.activity_feedbackdetail

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Null until initView reads it from the intent.
     */
    var feedbackData: FeedbackData?=null
    /**
     * Filled at most once, in initView, in picture order.
     */
    var imgList:ArrayList<String> = ArrayList()
}
