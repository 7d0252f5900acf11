/*
 * Shows an order summary built from intent extras, applies the user's first available coupon to
 * the displayed amount, and submits the order through the view model. initView reads the stored
 * "secret_pay" flag, registers this activity as the PayFragment input callback, and starts the
 * location and balance lookups that fill shipAddress and moneyEnable. The confirm button checks
 * the stored "payPassword" flag and then the balance against the amount in tv_pay. It either calls
 * payOrder directly or opens PayFragment. onInputFinish sends the entered password to
 * checkSecretFree or to payOrder, depending on isFreePsw.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Bundle
import android.os.Message

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UploadPayViewMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

import kotlinx.android.synthetic.main.activity_load_pay.*

import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

class LoadPayActivity : BaseActivity<UploadPayViewMoudel>(), PayPwdView.InputCallBack {

    /**
     * One map is reused by every payOrder call; each call overwrites the same keys, so no stale
     * values remain between attempts.
     */
    private val loadMap by lazy<MutableMap<String, String>>(LoadPayActivityLoadMapClosure2)
    private val fragment by lazy<PayFragment>(LoadPayActivityFragmentClosure2)

    /**
     * Chooses what the next password from PayFragment is for: true after the switch opens it
     * (enable secret-free pay), false after the confirm button opens it (pay the order).
     */
    internal var isFreePsw = false
    internal var shipAddress = ""

    private var cardId = ""
    /**
     * Holds the balance as text and stays "0" until queryMoney succeeds, so before that any
     * positive amount triggers the insufficient-balance dialog.
     */
    private var moneyEnable = "0"

    internal var couponId = ""

    override fun layoutResId(): Int {
        return R.layout.activity_load_pay
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("提交订单")
        base_title.setOnBack()
        // With secret_pay equal to "1", the secret-free row is hidden and the button relabelled;
        // checkSecretFree applies the same change after it succeeds.
        if (StringUtils.equals("1", MMKV.defaultMMKV().getString("secret_pay", "0"))) {
            ll_free_psw.visibility = GONE
            btn_sure.text = "免密支付"
        } else {
            btn_sure.text = "确认订单"
        }
        fragment.setPaySuccessCallBack(this)
        loadLocation()
        queryMoney()
    }

    private fun queryMoney() {
        val map = hashMapOf(
            "userId" to MMKV.defaultMMKV().getString("user_id" , "") + ""
        )
        viewModel.queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel>() {
            override fun onSuccess(data: MoneyInfoMoudel) {
                moneyEnable = data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {

            }

        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initData() {
        tv_price.text = intent.getStringExtra("price")
        tv_pay.text = intent.getStringExtra("price")
        tv_carNum.text = intent.getStringExtra("platenum")
        tv_mime.text = intent.getStringExtra("companyName")
        tv_date.text = intent.getStringExtra("appointmentDate")
        // A price below 0.000001, such as "0", skips the coupon lookup, so tv_pay keeps the raw
        // price.
        if (!(intent.getStringExtra("price")!!.toDouble() < 0.000001)) {
            checkCoupon(0)
        }
        initEvent()

    }

    private fun checkCoupon(i: Int) {
        val  map = hashMapOf("userId" to MMKV.defaultMMKV().getString("user_id" , "") + "" ,
        "status" to "0" , "type" to "15")
        viewModel.loadCoupon(map, object : AndCallBackImp<CouponMoudel>(){
            override fun onSuccess(data: CouponMoudel) {
                // Only the first returned coupon is used. Its id is kept for payOrder, and its
                // value is subtracted from the price.
                if (data.data.size != 0) {
                    couponId = data.data[0].id
                    tv_member_info.text = data.data[0].description
                    // BigDecimal keeps the subtraction exact. For price "50.00" and money 20, the
                    // result 30.00 is stripped to "30". For price "10" and money 20, the sign is
                    // negative, so "0" is shown.
                    val pay = BigDecimal(intent.getStringExtra("price")!!)
                            .subtract(BigDecimal(data.data[0].money.toString()))
                    tv_pay.text = if (pay.signum() <= 0) "0" else pay.stripTrailingZeros().toPlainString()
                }
            }

            override fun onError(data: CouponMoudel) {

            }

        })
    }

    private fun initEvent() {
        tv_secret_service.setOnClickListener(LoadPayActivityInitEventClosure)
        switch_compat.setOnClickListener {
            // The switch is reset at once; only a successful checkSecretFree sets it back to
            // checked.
            switch_compat.isChecked = false
            // A stored "payPassword" of "0" means none is set, so the dialog is shown instead of
            // asking for a password.
            if (MMKV.defaultMMKV().getString("payPassword", "0").equals("0")) {
                PopUtils.popDialogTouchOut(getMContext(), "温馨提示", "您还暂未设置支付密码，请先设置支付密码。", "取消",
                        "确定", false, LoadPayActivityInitEventClosure2x1())

            } else {
                isFreePsw = true
                fragment.show(supportFragmentManager, "Pay")
            }
        }
        btn_sure.setOnClickListener {
            if (MMKV.defaultMMKV().getString("payPassword", "0").equals("0")) {
                PopUtils.popDialogTouchOut(getMContext(), "温馨提示", "您还暂未设置支付密码，请先设置支付密码。", "取消",
                        "确定", false, LoadPayActivityInitEventClosure3x1())
            } else {
                // Compares the balance with the amount now shown in tv_pay, which may include the
                // coupon discount. For example, a balance of "20" against "30" opens the recharge
                // dialog.
                if (moneyEnable.toDouble() < tv_pay.text.toString().toDouble()) {
                    PopUtils.popDialogTouchOut(getMContext(), "温馨提示", "您的账户余额不足，是否去充值？充值完成后请重新提交订单。", "取消",
                            "确定", true, LoadPayActivityInitEventClosure3x2())

                } else {
                    // An amount of exactly "0", as written by checkCoupon, or an enabled
                    // secret-free mode submits with an empty password. A text like "0.00" does not
                    // match and still asks for a password.
                    if (StringUtils.equals("0", tv_pay.text.toString())
                            || StringUtils.equals("1",
                                            MMKV.defaultMMKV().getString("secret_pay", "0"))) {
                        payOrder("")
                    } else {
                        isFreePsw = false
                        val bundle = Bundle()
                        // The amount shown in the password dialog is passed to the fragment
                        // through its arguments before it is shown.
                        bundle.putString("extra_content", "实付款：¥ ${tv_pay.text.toString()}")
                        fragment.arguments = bundle
                        fragment.show(supportFragmentManager, "Pay")
                    }
                }
            }

        }
    }

    private fun loadLocation() {
        try {
            LocationUtils.getInstance().getLoacattion(
                getActivity(),
                object : LocationUtils.OnLocationChangedListener {
                    override fun onSuccess(
                        latitude: Double,
                        lontitude: Double,
                        aMapLocation: AMapLocation?
                    ) {
                        // shipAddress stays "" when location fails or has no address, and payOrder
                        // sends it as appointAddress either way.
                        shipAddress = if (StringUtils.isEmpty(aMapLocation?.address)) {
                            ""
                        } else {
                            aMapLocation?.address.toString()
                        }

                    }

                    override fun onFail(code: Int, info: String) {

                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun payOrder(psw: String) {
        loadMap.apply {
            // Missing intent extras are sent as the text "null" because of the string templates.
            put("userId" , "${MMKV.defaultMMKV().getString("user_id" , "")}")
            put("appointmentDate" , "${intent?.getStringExtra("appointmentDate")}")
            put("venderId" , "${intent?.getStringExtra("venderId")}")
            put("venderName" , "${intent?.getStringExtra("venderName")}")
            put("companyName" , "${intent?.getStringExtra("companyName")}")
            put("appointmentProduct" , "${intent?.getStringExtra("appointmentProduct")}")
            put("tons" , "${intent?.getStringExtra("tons")}")
            put("platenum" , "${intent?.getStringExtra("platenum")}")
            put("mobile" , "${intent?.getStringExtra("mobile")}")
            put("driverName" , "${intent?.getStringExtra("driverName")}")
            put("phoneNumber" , "${intent?.getStringExtra("phoneNumber")}")
            put("pwd" , psw)
            put("poundPic" , "${intent?.getStringExtra("poundPic")}")
            put("appointAddress" , shipAddress)
            put("reason" , "${intent?.getStringExtra("reason")}")
            put("unloadAddress" , "${intent?.getStringExtra("unloadAddress")}")
            put("secretFree" , "${MMKV.defaultMMKV().getString("secret_pay", "0")}")
            put("supplyNoticeId" , "${intent?.getStringExtra("supplyNoticeId")}")
            put("unloadAddressId" , "${intent?.getStringExtra("unloadAddressId")}")
            put("itineraryCard" , "${intent?.getStringExtra("itineraryCard")}")
            put("healthCard" , "${intent?.getStringExtra("healthCard")}")
            put("covidCertificate" , "${intent?.getStringExtra("covidCertificate")}")
            put("contiguityInspection" , "${intent?.getStringExtra("contiguityInspection")}")
            put("couponId" , couponId)
            // The charged amount is the displayed text after any coupon discount, not the raw
            // price extra.
            put("money" , tv_pay.text.toString())
        }

        // Only the password path opens the fragment, so only a non-empty password leads to it
        // being dismissed.
        if (!StringUtils.isEmpty(psw)) {
            fragment.dismiss()
        }

        viewModel.uploadLoadPoundData(
                loadMap,
                object : AndCallBackImp<EmptyDataMoudel>() {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        // Posts "needFinished" on the default EventBus before navigating, so
                        // subscribers can react to the submitted order.
                        EventBus.getDefault().post("needFinished")
                        // Without a supplyNoticeId, the response data is passed as "status";
                        // otherwise "type" "1" is sent.
                        if (StringUtils.isEmpty(intent?.getStringExtra("supplyNoticeId"))) {
                            ARouter.getInstance().build("/UI/DispatchManagerActivity")
                                .withString("status", data.data).navigation()
                        } else {
                            ARouter.getInstance().build("/UI/DispatchManagerActivity").withString("type" , "1")
                                    .navigation()
                        }
                        this@LoadPayActivity.finish()
                    }

                    // On failure the activity stays open, so the user can retry, and the map is
                    // refilled on the next attempt.
                    override fun onError(data: EmptyDataMoudel) {
                        Utils.ToastNewLong(data.msg)
                    }
                })
    }

    override fun providerVMClass(): Class<UploadPayViewMoudel> {
        return UploadPayViewMoudel::class.java
    }

    /**
     * Refreshes the balance whenever the activity returns to the foreground, for example after the
     * user comes back from recharging.
     */
    override fun onResume() {
        super.onResume()
        queryMoney()
    }

    /**
     * Checks the entered password with the server. On success it stores "1" in secret_pay, so
     * later confirm clicks submit without a password; on failure it stores "0".
     */
    private fun checkSecretFree(result : String) {
        val map = hashMapOf("userId" to MMKV.defaultMMKV().getString("user_id" , "") + ""
        , "password" to "$result")
        viewModel.checkSecretFree(map , object : AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                fragment.dismiss()
                MMKV.defaultMMKV().putString("secret_pay" , "1")
                ll_free_psw.visibility = GONE
                btn_sure.text = "免密支付"
                switch_compat.isChecked = true
            }

            override fun onError(data: EmptyDataMoudel) {
                fragment.dismiss()
                MMKV.defaultMMKV().putString("secret_pay" , "0")
                switch_compat.isChecked = false
                Utils.ToastNewLong(data.msg)
            }

        })
    }

    /**
     * isFreePsw was set by whichever control opened the fragment, so the same input callback
     * serves both flows.
     */
    override fun onInputFinish(result: String) {
        if (isFreePsw) {
            checkSecretFree(result)
        }else {
            payOrder(result?.toString() + "")
        }
    }
}
