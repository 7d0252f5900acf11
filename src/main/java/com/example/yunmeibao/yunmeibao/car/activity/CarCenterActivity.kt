/*
 * Shows the car-centre screen. Its content layout is inflated into the base activity, and during
 * setup the base top bar is removed, the layout's own BaseTitle is given its title, and setOnBack
 * is called on that title.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.app.Activity
import android.content.Context
import android.os.Message
import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity

/**
 *  车辆中心
 *
 * */
class CarCenterActivity : BaseTopViewActivity() {

    /**
     * Both this field and activity are set to this activity in initBaseView, and they stay null
     * until it runs.
     */
    var mContext: Context? = null
    var activity: Activity? = null
    override fun initaddView(): View {

        return inflateView(R.layout.avtivity_car_center)
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun initBaseView() {
        mContext = this
        activity = this

        initView()

    }

    fun initView() {
        removeAllBaseTopLayout()

        this.findViewById<BaseTitle>(R.id.car_center_title).setTitle("车辆中心")

        this.findViewById<BaseTitle>(R.id.car_center_title).setOnBack()

    }
}
