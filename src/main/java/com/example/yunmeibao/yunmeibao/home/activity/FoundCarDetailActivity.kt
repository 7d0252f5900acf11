/*
 * Shows a vehicle's details and its driver's phone number, and lets a user who has not paid yet
 * buy the full number from their account balance. The "type" extra picks the mode: "1" shows the
 * full number and hides the buy button, while "0" also fetches the balance and the price. The buy
 * button checks that a pay password exists and that the balance covers the price before it shows
 * PayFragment. The password entered there arrives in onInputFinish, which sends the charge and, on
 * success, switches type to "1" and redraws the phone number.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Bundle
import android.os.Message
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarDetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FoundCarViewMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_foundcar_detail.*

/**
 * 找车：车辆详情，未购买时付费查看司机联系方式
 */
class FoundCarDetailActivity : BaseActivity<FoundCarViewMoudel>(), PayPwdView.InputCallBack {
    // Identifier passed in the intent; it is used to load the detail and is also sent as platenum
    // in the charge request.
    var driverNum = ""
    var mobile = ""
    // "1" shows the number in full; any other value masks it and shows the buy button. It becomes
    // "1" after a successful charge.
    var type = ""
    // These start as "0" and are replaced by queryMoney and queryPrice, which run only when type
    // is "0". They are parsed to Double only when the buy button is pressed.
    private var moneyEnable = "0"
    private var price = "0"
    // Created on first use. initView registers this activity as its InputCallBack, so the entered
    // password comes back through onInputFinish.
    private val fragment by lazy { PayFragment() }

    override fun layoutResId(): Int = R.layout.activity_foundcar_detail

    override fun providerVMClass(): Class<FoundCarViewMoudel> = FoundCarViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("车辆详情")
        base_title.setOnBack()
        fragment.setPaySuccessCallBack(this)
        btn_sure.setOnClickListener {
            // A stored payPassword of "0", or no entry at all (since "0" is the default), counts
            // as no password set.
            if (MMKV.defaultMMKV().getString("payPassword", "0").equals("0", false)) {
                PopUtils.popDialogTouchOut(mContext, "温馨提示", "您还暂未设置支付密码，请先设置支付密码。", "取消", "确定", false, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String?) {
                        ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
                    }

                    override fun clickCancle(cancle: String?) {
                    }
                })
            } else if (moneyEnable.toDouble() < price.toDouble()) {
                PopUtils.popDialogTouchOut(mContext, "温馨提示", "您的账户余额不足，是否去充值", "取消", "确定", true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String?) {
                        ARouter.getInstance().build("/UI/RechargeActivity").navigation()
                    }

                    override fun clickCancle(cancle: String?) {
                    }
                })
            } else {
                val mBundle = Bundle()
                mBundle.putString("extra_content", "实付款：¥ $price")
                fragment.arguments = mBundle
                fragment.show(supportFragmentManager, "Pay")
            }
        }
    }

    override fun initData() {
        driverNum = "${intent.getStringExtra("driverNum")}"
        mobile = "${intent.getStringExtra("mobile")}"
        type = "${intent.getStringExtra("type")}"
        tv_drivername.text = intent.getStringExtra("drivername")
        showMobile()
        loadCarDetail()
        // Balance and price are fetched only for type "0"; any other type keeps the "0" defaults.
        if (type == "0") {
            queryMoney()
            queryPrice()
        }
    }

    private fun showMobile() {
        if (type == "1") {
            tv_mobile.text = mobile
            btn_sure.visibility = GONE
        } else {
            // Only 11-character numbers are masked. Indices 3 through 6 become four asterisks, so
            // "12345678901" shows as "123****8901"; numbers of other lengths are shown unchanged.
            tv_mobile.text = if (mobile.length == 11) mobile.replaceRange(3..6, "****") else mobile
            btn_sure.visibility = VISIBLE
        }
    }

    private fun loadCarDetail() {
        val map: MutableMap<String, String> = HashMap()
        map["driverNum"] = driverNum
        viewModel.loadCarDetail(map, object : AndCallBackImp<FoundCarDetailMoudel>() {
            override fun onSuccess(data: FoundCarDetailMoudel) {
                tv_driverNum.text = data.data.driverNum
                tv_vehicletype.text = data.data.vehicletype
                tv_plateColor.text = data.data.plateColor
                tv_carowner.text = data.data.carowner
                // Dimensions are shown as length*width*height, joined with asterisks.
                tv_size.text = "${data.data.length}*${data.data.width}*${data.data.height}"
                GlideUtils.loadImg(mContext, data.data.vehicleLicenceImageUrl, iv_vehicleLicence, R.mipmap.choose_photo)
            }

            override fun onError(data: FoundCarDetailMoudel) {
            }
        })
    }

    private fun queryMoney() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = "" + MMKV.defaultMMKV().getString("user_id", "")
        viewModel.queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel>() {
            override fun onSuccess(data: MoneyInfoMoudel) {
                moneyEnable = data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {
            }
        })
    }

    private fun queryPrice() {
        val map: MutableMap<String, String> = HashMap()
        map["type"] = "6"
        viewModel.queryPrice(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                price = data.data
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    // Runs when the pay-password view reports a finished input. result is the entered password,
    // and the template turns a null into "null".
    override fun onInputFinish(result: String?) {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = "" + MMKV.defaultMMKV().getString("user_id", "")
        map["type"] = "6"
        map["platenum"] = driverNum
        map["price"] = price
        map["password"] = "$result"
        viewModel.charging(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                fragment.dismiss()
                Utils.ToastNewLong(data.msg)
                // Setting type to "1" and calling showMobile shows the full number and hides the
                // buy button without reloading the screen.
                type = "1"
                showMobile()
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
