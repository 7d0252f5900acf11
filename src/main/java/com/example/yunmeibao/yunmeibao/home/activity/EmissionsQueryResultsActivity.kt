/*
 * Shows the details of one vehicle found by plate number, read from a FindCarNumModel passed in
 * the launching Intent, and offers a button that opens the emissions report entry screen. All the
 * work happens in initView: it unpacks the extra, copies the model's data fields into the layout's
 * text views, and turns the numeric fuel-type and plate-colour codes into display labels. initData
 * and processHandlerMsg do nothing here.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.NoCommonViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FindCarNumModel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class EmissionsQueryResultsActivity : BaseActivity<NoCommonViewMoudel>() {
    /**
     * Set once in initView from the Intent; every later read forces it with !!, so it must not be
     * null after that point.
     */
    var findCarNumModel: FindCarNumModel? = null
    override fun processHandlerMsg(msg: Message) {

    }

    override fun initView() {
        // The extra is cast to a nullable type and then forced with !!. A missing
        // "findCarNumModel" extra therefore fails with a NullPointerException, and an extra of
        // another type fails with a ClassCastException.
        findCarNumModel = (intent.getSerializableExtra("findCarNumModel") as FindCarNumModel?)!!
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("查询结果")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<TextView>(R.id.car_num_input).setText(findCarNumModel!!.data.platenum)
        findViewById<TextView>(R.id.car_num).setText(findCarNumModel!!.data.brandType)//汽车型号
        findViewById<TextView>(R.id.car_sbdh).setText(findCarNumModel!!.data.vehicleIdentificationNumber) //VIN码
        findViewById<TextView>(R.id.car_fdj).setText(findCarNumModel!!.data.engineNumber) //发动机号
        findViewById<TextView>(R.id.car_data).setText(findCarNumModel!!.data.registerDate)  //上牌日期
        // Codes are compared as exact strings, and the when has no else branch. For example, a
        // fuelType of "11", "01" or null matches nothing and leaves car_standards showing whatever
        // text the layout gave it.
        when (findCarNumModel!!.data.fuelType) { //燃料类型及排放标准
            "1" -> {
                findViewById<TextView>(R.id.car_standards).setText("柴油国6")
            }
            "2" -> {
                findViewById<TextView>(R.id.car_standards).setText("汽油国6")
            }
            "3" -> {
                findViewById<TextView>(R.id.car_standards).setText("天然气国6")
            }
            "4" -> {
                findViewById<TextView>(R.id.car_standards).setText("柴油国5")
            }
            "5" -> {
                findViewById<TextView>(R.id.car_standards).setText("天然气国5")
            }
            "6" -> {
                findViewById<TextView>(R.id.car_standards).setText("汽油国5")
            }
            "7" -> {
                findViewById<TextView>(R.id.car_standards).setText("国4及以下")
            }
            "8" -> {
                findViewById<TextView>(R.id.car_standards).setText("电动")
            }
            "9" -> {
                findViewById<TextView>(R.id.car_standards).setText("其他")
            }
            "10" -> {
                findViewById<TextView>(R.id.car_standards).setText("混动")
            }
        }
        // Same rule as above: only "1" to "5" set a label, and any other plateColor leaves
        // car_color untouched.
        when (findCarNumModel!!.data.plateColor) {
            "1" -> {
                findViewById<TextView>(R.id.car_color).setText("黄色")
            }
            "2" -> {
                findViewById<TextView>(R.id.car_color).setText("新能源")
            }
            "3" -> {
                findViewById<TextView>(R.id.car_color).setText("白色")
            }
            "4" -> {
                findViewById<TextView>(R.id.car_color).setText("黑色")
            }
            "5" -> {
                findViewById<TextView>(R.id.car_color).setText("其他")
            }
        }
        findViewById<QMUIRoundButton>(R.id.btn_commit).setOnClickListener {
            // Only typeedit "0" is passed to the route; none of the vehicle fields shown on this
            // screen go with it.
            ARouter.getInstance().build("/UI/EnvironmentalProtectionUpActivity").withString("typeedit", "0").navigation() //新增
        }
    }

    override fun initData() {
    }

    override fun providerVMClass(): Class<NoCommonViewMoudel>? {
        return NoCommonViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_emissions_query_results
    }

}
