/*
 * Form for sending a loading forecast: transport mode, factory, purchasing unit, goods and a date.
 * Factory, unit and goods are picked in other screens started for a result and come back through
 * onActivityResult. Each new choice there clears the fields that depend on it, so the factory must
 * be chosen before the unit, and the unit before the goods. The date comes from a year-month-day
 * picker built in setTime. The submit click is handled by
 * LoadingForecastActivitySetListenerClosure10, which is created with this activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.UnLoadingForecastViewModel
import com.example.yunmeibao.yunmeibao.home.moudel.Product
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_loading_forecast.*
import java.util.Calendar

/**
 * 装货预报
 */
class LoadingForecastActivity : BaseActivity<UnLoadingForecastViewModel>() {
    /**
     * Current transport mode, held as one of the three button labels. It starts with the car label
     * and changes through chooseTransportation.
     */
    var transportation = "汽车"
    /**
     * Factory returned by the factory screen. Its id is sent as venderId to the unit and goods
     * screens.
     */
    var unloadFactoryData: UnladFactoryData? = null
    /**
     * Built once in setTime during initView, before the time field's click handler can call show.
     */
    var picker: TimePickerView? = null

    override fun layoutResId(): Int = R.layout.activity_loading_forecast

    override fun providerVMClass(): Class<UnLoadingForecastViewModel> = UnLoadingForecastViewModel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("装货预报")
        base_title.setOnBack()
        setTime()
        setListener()
    }

    override fun initData() {
    }

    /**
     * 时间弹出框
     */
    private fun setTime() {
        // The picker opens on today and does not allow earlier dates; the end of its range is
        // fixed in code.
        val selectedDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        endDate.set(2069, 2, 28)
        // Only the part of the formatted time before its first space is kept, which is the date.
        picker = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
            text_unloading_time.text = Utils.getTime(date).split(" ")[0]
        })
            .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
            .setDate(selectedDate)
            .setRangDate(selectedDate, endDate)
            .build()
    }

    /**
     * 事件监听
     */
    private fun setListener() {
        text_car.setOnClickListener { chooseTransportation(text_car, "汽车") }
        text_train.setOnClickListener { chooseTransportation(text_train, "火车") }
        text_ship.setOnClickListener { chooseTransportation(text_ship, "船舶") }
        unloading_factory.setOnClickListener {
            ARouter.getInstance().build("/UI/LoadingFactoryActivity").navigation(this, 1006)
        }
        text_buying_unit.setOnClickListener {
            // Checks the factory label. In this class that label is set only in onActivityResult,
            // together with unloadFactoryData, which the next step reads.
            if (StringUtils.isEmpty(unloading_factory.text)) {
                Utils.ToastNewShort("请选择预报厂家")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/UI/PurchasingUnitActivity")
                .withString("venderId", unloadFactoryData!!.id)
                .navigation(this, 10003)
        }
        text_goods.setOnClickListener {
            // The goods screen needs both the factory id and the unit name, so a unit must be
            // chosen first.
            if (StringUtils.isEmpty(text_buying_unit.text)) {
                Utils.ToastNewShort("请选择采购单位")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/UI/ProductListActivity")
                .withString("venderId", unloadFactoryData!!.id)
                .withString("companyName", text_buying_unit.text.toString())
                .navigation(this, 10004)
        }
        text_unloading_time.setOnClickListener {
            picker!!.show()
        }
        text_unloading_push.setOnClickListener(LoadingForecastActivitySetListenerClosure10(this))
    }

    /**
     * Gives the tapped button the blue background and the other two the grey one, and records the
     * tapped button's label as the transport mode.
     */
    private fun chooseTransportation(view: TextView, name: String) {
        for (textView in arrayOf(text_car, text_train, text_ship)) {
            textView.setBackgroundResource(if (textView == view) R.drawable.blue_round else R.drawable.grey_round)
        }
        transportation = name
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen returns another result code and leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A new factory invalidates the unit and goods chosen for the old one, so both are
                // cleared.
                1006 -> {
                    unloadFactoryData = data!!.getSerializableExtra("unloadFactoryData") as UnladFactoryData?
                    unloading_factory.text = unloadFactoryData?.vendername
                    text_buying_unit.text = ""
                    text_goods.text = ""
                }
                10003 -> {
                    // A new unit clears the goods. The unit's companyname is what the goods screen
                    // later receives as companyName.
                    text_buying_unit.text = (data!!.getSerializableExtra("supplierData") as SupplierData).companyname
                    text_goods.text = ""
                }
                10004 -> {
                    text_goods.text = (data!!.getSerializableExtra("product") as Product).appointmentproduct
                }
            }
        }
    }
}
