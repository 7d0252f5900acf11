/*
 * Collects an unloading forecast by having the user pick a factory, then a supplier, then a mine
 * on other screens opened through ARouter. The picks come back through onActivityResult under
 * request codes 1006, 10003 and 10005 and are kept in this activity's fields. Each pick clears the
 * text of the fields that depend on it. The click handlers refuse to open a later picker while an
 * earlier text field is empty, so picks must run in that order. A transport-mode toggle, a date
 * picker starting at today, and two switches whose "0"/"1" flags start from MMKV complete the
 * form, and the push button's handler receives this activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.text.Editable
import android.text.TextWatcher

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.UnLoadingForecastViewModel
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllData
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_unloading_forecast.*

import java.util.Calendar

class UnloadingForecastActivity : BaseActivity<UnLoadingForecastViewModel>() {
    /**
     * Holds the label of the highlighted transport button; the default matches the car button and
     * is replaced only by the three click handlers in setListener.
     */
    var transportation = "汽车"
    /**
     * Set only by the 10005 result; read nowhere else in this class.
     */
    var mineAllData: MineAllData? = null
    /**
     * Set by the 10003 result and dereferenced with !! when opening the mine picker, which is
     * reached only after the supplier text is non-empty.
     */
    var supplierData: SupplierData? = null
    /**
     * Set by the 1006 result; its id and vendername are passed to the supplier and mine pickers.
     */
    var unloadFactoryData: UnladFactoryData? = null
    /**
     * Built in setTime and shown by the time field's click handler, so it must be assigned before
     * that click can happen.
     */
    var picker: TimePickerView? = null
    var heat: String? = null
    var sulfurcontent: String? = null
    var volatilization: String? = null
    /**
     * Always "0" or "1"; it starts from the MMKV key zhineng_button and is then flipped by the
     * switch's click handler.
     */
    var isSelect: String = "0" //是否开启免费用车权限
    /**
     * Same "0"/"1" rule, from the MMKV key fapiao_button; "1" also shows rl_freight.
     */
    var isFapiao: String = "0" //是否开启运输发票


    override fun layoutResId(): Int {
        return R.layout.activity_unloading_forecast
    }


    /**
     * setTime runs after setListener, which works because the listeners only dereference picker
     * when clicked, not when attached.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        setListener()
        setTime()
    }

    /**
     * 时间弹出框
     */
    private fun setTime() {
        //时间选择器
        val selectedDate = Calendar.getInstance()
        // Calendar months are zero-based, so set(year, 1, 23) means February 23 and set(year, 2,
        // 28) below means March 28.
        val startDate = Calendar.getInstance()
        startDate.set(2014, 1, 23)
        val endDate = Calendar.getInstance()
        endDate.set(2069, 2, 28)
        // The picker's selectable range runs from selectedDate, the current moment, to endDate, so
        // no past day can be chosen.
        picker = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
            val time = Utils.getTime(date)
            // Keeps only the text before the first space of the formatted time; if there is no
            // space, the whole string is kept.
            text_unloading_time!!.text = time.split(" ")[0]
            // Like the text watchers below, this sets the size in sp to 14 once the field holds a
            // value.
            text_unloading_time!!.textSize = 14f
        })
            .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
            .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
            .isCenterLabel(false)
            .setDividerColor(Color.WHITE)
            .setTextColorCenter(Color.BLACK) //设置选中项的颜色
            .setTextColorOut(Color.GRAY)
            .setDate(selectedDate)
            .setLineSpacingMultiplier(1.2f)
            .setRangDate(selectedDate, endDate)
            .setDecorView(null)
            .build()

    }


    override fun initData() {

    }

    /**
     * 事件监听
     */
    private fun setListener() {
        TextsUtils.setPricePointAndMax(findViewById(R.id.et_freight), 7, 9999999, null)
        // Only afterTextChanged acts: every edit, including one that empties the field, sets the
        // size to 14. The other two callbacks are required by TextWatcher and left empty.
        text_unloading_car_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                text_unloading_car_num.textSize = 14f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        text_unloading_ton.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                text_unloading_ton.textSize = 14f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        text_heat_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                text_heat_value.textSize = 14f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        text_sulfurcontent_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                text_sulfurcontent_value.textSize = 14f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        text_volatilization_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                text_volatilization_value.textSize = 14f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // The three mode buttons act as one exclusive choice. Each handler paints itself blue with
        // white text, paints the other two grey, and stores its own label in transportation.
        text_car.setOnClickListener {
            text_car.setBackgroundResource(R.drawable.blue_round)
            text_car.setTextColor(Color.parseColor("#FFFFFF"))

            text_train.setBackgroundResource(R.drawable.grey_round)
            text_train.setTextColor(Color.parseColor("#AAAAAA"))

            text_ship.setBackgroundResource(R.drawable.grey_round)
            text_ship.setTextColor(Color.parseColor("#AAAAAA"))
            transportation = "汽车"
        }
        text_train.setOnClickListener {
            text_car.setBackgroundResource(R.drawable.grey_round)
            text_car.setTextColor(Color.parseColor("#AAAAAA"))

            text_train.setBackgroundResource(R.drawable.blue_round)
            text_train.setTextColor(Color.parseColor("#FFFFFF"))

            text_ship.setBackgroundResource(R.drawable.grey_round)
            text_ship.setTextColor(Color.parseColor("#AAAAAA"))
            transportation = "火车"
        }
        text_ship.setOnClickListener {
            text_car.setBackgroundResource(R.drawable.grey_round)
            text_car.setTextColor(Color.parseColor("#AAAAAA"))

            text_train.setBackgroundResource(R.drawable.grey_round)
            text_train.setTextColor(Color.parseColor("#AAAAAA"))

            text_ship.setBackgroundResource(R.drawable.blue_round)
            text_ship.setTextColor(Color.parseColor("#FFFFFF"))
            transportation = "船舶"
        }
        // Its result comes back in onActivityResult under 1006.
        unloading_factory.setOnClickListener {
            ARouter.getInstance().build("/UI/UnloadFactoryForecastActivity").navigation(activity, 1006)
        }
        text_buying_unit.setOnClickListener {
            // The check uses the displayed text, not unloadFactoryData; clearing the text in
            // onActivityResult is what forces the user to pick again.
            if (StringUtils.isEmpty(unloading_factory!!.text)) {
                Utils.ToastNewShort("请选择预报厂家")
                return@setOnClickListener
            }
            // The factory id goes along as venderId, and the result returns under 10003.
            ARouter.getInstance().build("/UI/SupplierForecastActivity")
                .withString("venderId", unloadFactoryData!!.id)
                .navigation(activity, 10003)
        }
        text_unloading_mine.setOnClickListener {
            // Both earlier fields must be non-empty, in the order factory then supplier, before
            // the mine picker opens.
            if (StringUtils.isEmpty(unloading_factory!!.text)) {
                Utils.ToastNewShort("请选择预报厂家")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(text_buying_unit!!.text)) {
                Utils.ToastNewShort("请选择供应单位")
                return@setOnClickListener
            }
            // Sends the names, not ids, of the chosen factory and supplier; the result returns
            // under 10005.
            ARouter.getInstance().build("/UI/ChooseMineForecastActivity")
                .withString("venderName", unloadFactoryData!!.vendername)
                .withString("companyName", supplierData!!.companyname)
                .navigation(activity, 10005)
        }
        text_unloading_time.setOnClickListener {
            picker!!.show()
        }
        tv_secret_service.setOnClickListener {
            PopUtils.popDialogLeft(
                mContext,
                "智能推荐服务介绍",
                "1、智能推荐服务是为了帮您更便捷的获取运输服务；\n" +
                        "2、智能推荐默认为开启状态，在您的供应预报成功发布后，云到将依据智能车货匹配算法将您的预报信息推送给合适的司机，司机收到推送后可能会与您联系确认运输事项；\u0020\n" +
                        "3、云到推出此服务的目的是为了解决运力供需双方信息传递的难题，不保证成功找到车辆；\u0020\n" +
                        "4、打开智能推荐开关即表示您认可此项服务。",
                "取消", "我知道了", false, UnloadingForecastActivitySetListenerClosure13x1()
            )
        }
        tv_invoice_service.setOnClickListener {
            PopUtils.popDialogLeftScrllbars(
                mContext,
                "运输发票服务介绍",
                "第一、 运输发票服务是为您提供安全合规开票运单服务，提供真实运单轨迹。\n" +
                        "\n" +
                        "第二、 运输发票默认为关闭状态，您点击开启按钮之后。\n" +
                        "\n" +
                        "1、会有云到业务人员与您联系。\n" +
                        "\n" +
                        "2、您需要告知运输司机录入个人和车辆认证信息，您才能有合规的运单数据。\n" +
                        "\n" +
                        "3、您点击开启按钮之后，系统会根据您的指令强制要求运输司机，必须补齐下方认证信息，方可有资格预约卸货进厂。\n" +
                        "\n" +
                        "4.5吨以下的司机需要认证：姓名、手机号；身份证-正反面、驾驶证-正副本；车辆：车牌号、车牌颜色、车型、车长；行驶证-正副本；\n" +
                        "\n" +
                        "4.5吨以上的司机需要认证：姓名、手机号；身份证-正反面、驾驶证-正副本、从业证；车辆：车牌号、车牌颜色、车型、车长；行驶证-正副本、道运证。\n" +
                        "（4.5吨指的是行驶证上的总质量和核载质量取其高）\n" +
                        "\n" +
                        "第三、 打开运输发票开关即表示您认可此项服务。"
                ,
                "取消", "我知道了", false, UnloadingForecastActivitySetListenerClosure14x1()
            )
        }
        // Only the stored value "1" turns a switch on at start. Any other value, or a missing key
        // read as "0", leaves the switch as laid out and the flag at "0".
        if (MMKV.defaultMMKV()!!.getString("zhineng_button", "0") == "1") {
            switch_compat.isChecked =true
            isSelect = "1"
        }
        if (MMKV.defaultMMKV()!!.getString("fapiao_button", "0") == "1") {
            switch_compat_fapiao.isChecked =true
            isFapiao = "1"
            rl_freight.visibility = VISIBLE
        }
        MMKV.defaultMMKV()!!.getString("parentId", "")
        // The toggle reads the flag, not the switch's own checked state, and then sets isChecked
        // explicitly, so the flag decides what the switch shows after each click.
        switch_compat_fapiao.setOnClickListener {
            if (isFapiao == "0") {
                switch_compat_fapiao.isChecked = true
                isFapiao = "1"
                rl_freight.visibility = VISIBLE
            } else {
                switch_compat_fapiao.isChecked = false
                isFapiao = "0"
                rl_freight.visibility = GONE
            }
            LogUtils.e("=========="+isFapiao)
        }
        // Same flag-driven toggle; the toast appears only when the flag turns from "0" to "1".
        switch_compat.setOnClickListener {
            if (isSelect == "0") {
                switch_compat.isChecked = true
                isSelect = "1"
                Utils.ToastNewShort("恭喜成功开启免费用车")
            } else {
                switch_compat.isChecked = false
                isSelect = "0"
            }
            LogUtils.e("=========="+isSelect)
        }

        text_unloading_push.setOnClickListener(
            UnloadingForecastActivitySetListenerClosure17(this)
        )
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * 标题栏
     */
    private fun setTitle() {
        base_title!!.setTitle("卸货预报")
        base_title!!.setOnBack()
        base_title!!.setRightText("开票资质")
        // The right-hand title text gets its own click handler; the back action is wired by
        // setOnBack.
        base_title!!.setRightOnClickListener(UnloadingForecastActivitySetTitleClosure)
    }

    override fun providerVMClass(): Class<UnLoadingForecastViewModel> {
        return UnLoadingForecastViewModel::class.java
    }

    /**
     * Results with any code other than RESULT_OK are ignored. Each request code fills its own
     * field and clears the text of the fields further down the factory, supplier, mine chain.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only this branch is inside try/catch. An exception here, such as a null Intent
                // hitting data!!, is printed and the remaining assignments in the block are
                // skipped.
                1006 -> try {
                    unloadFactoryData =
                        data!!.getSerializableExtra("unloadFactoryData") as UnladFactoryData?
                    unloading_factory!!.text = unloadFactoryData?.vendername
                    unloading_factory!!.textSize = 14f
                    // Picking a factory clears supplier, mine and goods text, which re-arms the
                    // empty-text checks in the click handlers.
                    text_buying_unit!!.text = ""
                    text_unloading_mine!!.text = ""
                    text_goods!!.text = ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                10003 -> {
                    // Picking a supplier clears only the mine and goods text; the factory stays.
                    supplierData = data!!.getSerializableExtra("supplierData") as SupplierData?
                    text_buying_unit!!.text = supplierData!!.companyname
                    text_buying_unit!!.textSize = 14f
                    text_unloading_mine!!.text = ""
                    text_goods!!.text = ""
                }
                10005 -> {
                    mineAllData = data!!.getSerializableExtra("mineAllData") as MineAllData?
                    text_unloading_mine!!.text = mineAllData!!.mineralName
                    text_goods!!.text = mineAllData!!.attribute
                    text_unloading_mine!!.textSize = 14f
                    text_goods!!.textSize = 14f
                }
            }
        }
    }

}
