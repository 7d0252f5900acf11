/*
 * Runs the checkout screen for one ZhinengData order: it loads the account balance and the price,
 * applies the first available coupon, and charges the account once the user enters a payment
 * password. initView hooks this activity to the PayFragment and starts the balance and price
 * requests. A price response then starts the coupon check, which may lower the payable amount. The
 * tv_pay text holds that amount: the confirm button compares it with the balance, and
 * onInputFinish sends it as the charged price.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UploadPayViewMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class ZhinengPayActivity : BaseActivity<UploadPayViewMoudel>() , PayPwdView.InputCallBack{

    var zhinengData: ZhinengData? = null
    /**
     * A single PayFragment is created on first use and reused for every show, with its arguments
     * replaced each time.
     */
    private val fragment: PayFragment by lazy { PayFragment() }
    /**
     * Balance from queryMoney; it stays "0" until the first response, so before then any positive
     * amount leads to the recharge prompt.
     */
    private var moneyEnable = "0"
    private var price = "0"

    /**
     * Stays empty unless checkCoupon finds a coupon, and is sent as is with the charge request.
     */
    private var couponId = "" // 优惠券id

    override fun layoutResId(): Int {
        return R.layout.activity_zhineng_pay
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("提交订单")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // Lets the fragment's password input report back through onInputFinish.
        fragment.setPaySuccessCallBack(this)
        queryMoney()
        queryPrice()
    }

    private fun queryMoney(){
        var map = mutableMapOf<String,String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "")+""
        getViewModel().queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel>() {
            override fun onSuccess(data: MoneyInfoMoudel) {
                moneyEnable = data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {
            }
        })
    }

    private fun queryPrice(){
        var map = mutableMapOf<String,String>()
        map["type"] = "8"
        getViewModel().queryPrice(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // One price fills both the list price and the payable amount. checkCoupon runs
                // only after this, so its "0" is not overwritten by the price.
                price = data.data
                findViewById<TextView>(R.id.tv_price).text = price
                findViewById<TextView>(R.id.tv_pay).text = price
                checkCoupon()
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    override fun initData() {
        // Requires the launching intent to carry a ZhinengData under "zhinengData". The
        // appointment field shows only the text before its first space.
        zhinengData = intent.getSerializableExtra("zhinengData") as ZhinengData?
        findViewById<TextView>(R.id.tv_carNum).text = zhinengData!!.appointmentdate.split(" ")[0]
        findViewById<TextView>(R.id.tv_date).text = zhinengData!!.venderName
        findViewById<TextView>(R.id.tv_mime).text = zhinengData!!.companyname
        findViewById<TextView>(R.id.tv_tip).visibility = GONE
        initEvent()
    }

    private fun initEvent(){
        findViewById<QMUIRoundButton>(R.id.btn_sure).setOnClickListener {
            onClick(findViewById(R.id.btn_sure))
            // A missing payPassword key reads as the default "0", so it counts as not set and
            // leads to the set-password route.
            if(MMKV.defaultMMKV().getString("payPassword", "0") == "0"){
                PopUtils.popDialogTouchOut(getMContext(), "温馨提示", "您还暂未设置支付密码，请先设置支付密码。",
                    "取消","确定", false, object : PopUtils.ClickButton{
                        override fun clickSure(s: String?) {
                            ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
                        }
                        override fun clickCancle(s: String?) {}
                    })
            }else{
                // Both texts are parsed as numbers. A balance of "20.5" against a payable "30"
                // gives the recharge prompt, while a coupon-reduced "0" passes even with a zero
                // balance.
                if(moneyEnable.toDouble() < findViewById<TextView>(R.id.tv_pay).text.toString().toDouble()){
                    PopUtils.popDialogTouchOut(getMContext(), "温馨提示", "您的账户余额不足，是否去充值？充值完成后请重新提交订单。",
                        "取消","确定", true, object : PopUtils.ClickButton{
                        override fun clickSure(s: String?) {
                            ARouter.getInstance().build("/UI/RechargeActivity").navigation()
                        }
                        override fun clickCancle(s: String?) {}
                    })
                }else{
                    val bundle = Bundle()
                    bundle.putString("extra_content", "实付款：¥ ${findViewById<TextView>(R.id.tv_pay).text.toString()}")
                    fragment.arguments = bundle
                    fragment!!.show(supportFragmentManager, "Pay")
                }
            }
        }
    }

    /**
     * 检验优惠券
     */
    private fun checkCoupon(){
        var map = mutableMapOf<String,String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "")+""
        map["status"] = "0"
        map["type"] = "5"
        getViewModel().loadCoupon(map, object : AndCallBackImp<CouponMoudel>() {
            override fun onSuccess(data: CouponMoudel) {
                // Only the first returned coupon is applied; an empty list leaves the price and
                // couponId unchanged.
                if(data.data.size != 0){
                    couponId = data.data[0].id
                    findViewById<TextView>(R.id.tv_member_info).text = data.data[0].description
                    // The payable amount drops to zero, and this is the price later charged in
                    // onInputFinish.
                    findViewById<TextView>(R.id.tv_pay).text = "0"
                    findViewById<TextView>(R.id.tv_tip).visibility = VISIBLE
                    findViewById<TextView>(R.id.tv_tip).text = "已优惠58元"
                }
            }

            override fun onError(data: CouponMoudel) {
            }
        })
    }

    override fun providerVMClass(): Class<UploadPayViewMoudel>? {
        return UploadPayViewMoudel::class.java
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the balance whenever the screen returns to the foreground, such as after the
        // recharge route.
        queryMoney()
    }

    /**
     * Receives the entered password. The price is read from tv_pay, so it reflects any applied
     * coupon.
     */
    override fun onInputFinish(result: String?) {
        var map = mutableMapOf<String,String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "")+""
        map["type"] = "8"
        map["platenum"] = ""
        map["price"] = findViewById<TextView>(R.id.tv_pay).text.toString()
        map["password"] = result+""
        map["supplyNoticeId"] = "${zhinengData?.id}"
        map["couponId"] = couponId
        getViewModel().charging(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // On success the dialog closes and RESULT_OK goes back to the caller before
                // finishing; on error the screen stays open and shows the server message.
                fragment.dismiss()
                Utils.ToastNewShort(data.msg)
                setResult(RESULT_OK, Intent())
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }
}
