/*
 * Shows location details for one subscribed vehicle. When the type extra is 48, it queries the
 * record through the view model by the id in the value extra and toasts the message on error.
 * Otherwise it uses the Subscribe passed as the serializable data extra. Either path ends in
 * initDatas, which fills the text views and sets the tips line from status.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.basecode.weight.TimeUtil
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Subscribe
import com.example.yunmeibao.yunmeibao.home.moudel.SubscribeQueryByIdMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SubscribeQueryViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import kotlinx.android.synthetic.main.activity_subscribe_detail.*

/**
 * 位置详情
 */
class SubscribeDetailActivity : BaseActivity<SubscribeQueryViewMoudel>() {
    override fun providerVMClass(): Class<SubscribeQueryViewMoudel>? = SubscribeQueryViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_subscribe_detail

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("位置详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        if (StringUtils.equals("48", intent.getStringExtra("type"))) {
            val map = HashMap<String, String>()
            // When type is 48 the value extra must be present; the !! throws if it is missing.
            map.put("id", "${intent.getStringExtra("value")!!}")
            getViewModel().querySubscribeById(map, object : AndCallBackImp<SubscribeQueryByIdMoudel>() {
                override fun onSuccess(data: SubscribeQueryByIdMoudel) {
                    initDatas(data.data)
                }

                override fun onError(data: SubscribeQueryByIdMoudel) {
                    Utils.ToastNewLong(data.msg)
                }
            })
        } else {
            // The cast throws if the data extra is absent or is not a Subscribe.
            var data = intent.getSerializableExtra("data") as Subscribe
            initDatas(data)
        }
    }

    private fun initDatas(data: Subscribe) {
        tv_trainNum.text = "车号：${data.trainNum}"
        tv_trailType.text = data.trainType
        tv_productType.text = data.category
        tv_send.text = data.deliveryPerson
        tv_get.text = data.consignee
        tv_currentLocation.text = data.currentLocation
        tv_forwardTime.text = TimeUtil.formatTime(data.estimatedTime, "yyyy年M月d日H时m分", "yyyy-MM-dd HH:mm:ss")
        tv_updateTime.text = data.updateDate



        // Status 1 shows the tips line only when currentLocation is empty, with a no-data message.
        // Status 0 shows it with its layout text. Any other status leaves its visibility as the
        // layout set it.
        when (data.status) {
            "1" -> {
                if (StringUtils.isEmpty(data.currentLocation)) {
                    tv_tips.visibility = VISIBLE
                    tv_tips.text = "未查询到该车号当前位置，暂无数据。"
                } else {
                    tv_tips.visibility = GONE
                }
            }
            "0" -> {
                tv_tips.visibility = VISIBLE
            }
            else -> {
            }
        }
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }
}
