/*
 * Shows an order summary and collects payment confirmation for several order kinds, chosen by the
 * "type" intent extra. initView sets the button label from the stored "secret_pay" flag. initData
 * fills the labels for that type and asks for a coupon, which may lower the amount shown in
 * tv_pay. The shared PayFragment reports the entered password to onInputFinish. That method either
 * enables password-free payment, submits an appointment order for type "0", or sends a charge
 * request for the other types. isFreePsw, couponId, cardId and the text of tv_pay are shared
 * state, read when the request is built.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MemberCardMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UploadPayViewMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

import java.math.BigDecimal
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_upload_pay.*

import org.greenrobot.eventbus.EventBus

class UploadPayActivity : BaseActivity<UploadPayViewMoudel>(), PayPwdView.InputCallBack {

    /**
     * Set to true only when the password dialog is opened from the password-free switch.
     * onInputFinish reads it to choose between checkSecretFree and a payment request, so every
     * path that opens the dialog must set it first.
     */
    private var isFreePsw = false

    /**
     * Kept for the life of the activity and filled again on each payOrder call, so each key is
     * overwritten rather than added twice.
     */
    private val uploadMap: MutableMap<String, String> by lazy { HashMap<String, String>() }
    /**
     * A single dialog instance serves both the switch flow and the confirm button; the two flows
     * are told apart by isFreePsw, not by separate fragments.
     */
    val fragment: PayFragment by lazy { PayFragment() }

    /**
     * Sent as "cardId" in payOrder; it stays empty unless checkHasMemberCard finds a card.
     */
    private var cardId: String = ""

    var moneyEnable = "0"
    //  记录优惠券ID
    private var couponId: String = ""

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("提交订单")
        base_title.setOnBack()
        // With password-free payment stored as "1", the toggle is hidden. "免密支付" stays on the
        // button only for type "0", since the inner check replaces it with "确认订单" for every other
        // type. Without the flag, the toggle is shown only for type "0".
        if (StringUtils.equals("1", MMKV.defaultMMKV().getString("secret_pay", "0"))) {
            ll_free_psw.visibility = GONE
            btn_sure.text = "免密支付"
            if (!StringUtils.equals(intent.getStringExtra("type"), "0")) {
                btn_sure.text = "确认订单"
            }
        } else {
            if (!StringUtils.equals(intent.getStringExtra("type"), "0")) {
                ll_free_psw.visibility = GONE
            }
            btn_sure.text = "确认订单"
        }

        // Registers this activity as the dialog's input callback, so onInputFinish receives the
        // password typed into PayFragment.
        fragment.setPaySuccessCallBack(this@UploadPayActivity)
    }

    private fun queryMoney() {
        val map = mutableMapOf<String, String>()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel>() {
            override fun onSuccess(data: MoneyInfoMoudel) {
                moneyEnable = data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {
            }

        })
    }

    override fun initData() {
        // tv_price keeps the original price, while tv_pay holds the amount to pay; checkCoupon may
        // later lower tv_pay, and payOrder and charging send it.
        tv_price.text = intent.getStringExtra("price")
        tv_pay.text = intent.getStringExtra("price")

        when (intent.getStringExtra("type")) {
            "0" -> {
                // The coupon lookup is skipped when the price is effectively zero. For example,
                // "0.00" gives 0.0 < 0.000001 and no request is made, while "12.5" triggers
                // checkCoupon(0). A missing or non-numeric price throws here.
                if (!(intent.getStringExtra("price")!!.toDouble() < 0.000001)) checkCoupon(0)
                tv_carNum.text = intent.getStringExtra("plateNumber")
                tv_mime.text = intent.getStringExtra("mine")
                tv_date.text = intent.getStringExtra("date")
                tv_tip.visibility = GONE
            }
            "1" -> {
                checkCoupon(1)
                tv_carNum.text = intent.getStringExtra("platenum")
                qr_date.text = "查询日期"
                // Takes the text before the first space of the formatted current time as the query
                // date.
                tv_date.text = Utils.getTime(Date()).split(" ")[0]
                tv_data_from.text = "数据来源"
                tv_mime.text = "GPS定位"
                tv_jy_type.text = "车辆定位查询"
                tv_tip.visibility = GONE

            }
            "2" -> {
                checkCoupon(2)
                tv_carNum.text = intent.getStringExtra("platenum")
                qr_date.text = "开始日期"
                tv_date.text = intent.getStringExtra("startDate")
                tv_data_from.text = "结束日期"
                tv_mime.text = intent.getStringExtra("endDate")
                tv_jy_type.text = "轨迹查询费用"
                tv_tip.visibility = GONE

            }
            "3" -> {
                checkCoupon(3)
                tv_carNum.text = intent.getStringExtra("platenum")
                qr_date.text = "查询日期"
                tv_date.text = intent.getStringExtra("qrDate")
                tv_data_from.text = "数据来源"
                tv_mime.text = "GPS定位"
                tv_jy_type.text = "停车时长查询"
                tv_tip.visibility = GONE
            }
            "4" -> {
                checkCoupon(4)
                tv_carNum.text = intent.getStringExtra("platenum")
                qr_date.text = "查询日期"
                tv_date.text = Utils.getTime(Date()).split(" ")[0]
                tv_data_from.text = "达标标准"
                tv_mime.text = "国Ⅴ及以上"
                tv_jy_type.text = "排放查询"
                tv_tip.visibility = GONE
            }
            "5" -> {
                // Type "5" asks for no coupon and hides the order details, so tv_pay stays at the
                // passed price.
                tv_jy_type.text = "铁运查询"
                tv_orderTitle.visibility = GONE
                ll_orderInfo.visibility = GONE
                tv_tip.visibility = GONE

            }
            else -> {
                // An unknown or missing type shows a toast and closes the screen; finish() does
                // not return early, so initEvent below still runs.
                Utils.ToastNewLong("参数有误")
                finish()
            }
        }

        // Listeners are attached only after the labels are filled, so a click cannot act before
        // type-specific values are in place.
        initEvent()

    }

    private fun initEvent() {
        tv_secret_service.setOnClickListener { }

        switch_compat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The switch is forced back off on every tap; it turns on only in
                // checkSecretFree's success callback, after the server accepts the password.
                switch_compat.isChecked = false

                // A stored "payPassword" of "0" (also the default) counts as no payment password
                // set. In that case only the notice dialog appears, and both of its buttons do
                // nothing.
                if (MMKV.defaultMMKV().getString("payPassword", "0").equals("0")) {
                    PopUtils.popDialogTouchOut(
                        mContext, "温馨提示",
                        "您还暂未设置支付密码，请先设置支付密码。",
                        "取消", "确定", false, object : PopUtils.ClickButton {
                            override fun clickCancle(cancle: String?) {
                            }

                            override fun clickSure(sure: String?) {
                            }
                        }
                    )
                } else {
                    // Marks this dialog session as a password-free setup, so the entered password
                    // goes to checkSecretFree instead of a payment.
                    isFreePsw = true
                    fragment.show(supportFragmentManager, "Pay")
                }
            }
        })

        btn_sure.setOnClickListener {
            // Resets the flag left by the switch flow, so a password typed after this button is
            // treated as a payment password.
            isFreePsw = false
            // 已开通免密时直接提交订单，否则弹出密码输入
            if (StringUtils.equals("1", MMKV.defaultMMKV().getString("secret_pay", "0"))
                && StringUtils.equals(intent.getStringExtra("type"), "0")
            ) {
                // With password-free payment on, a type "0" order is submitted at once with an
                // empty password and no dialog is shown.
                payOrder("")
            } else {
                fragment.show(supportFragmentManager, "Pay")
            }
        }
    }

    /**
     * Builds the coupon query for an order kind: type 0 to 4 map to the coupon type codes below,
     * and any other value sends no "type" key. "status" is always "0".
     */
    private fun checkCoupon(type: Int) {
        val map = mutableMapOf<String, String>()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        map["status"] = "0"
        when (type) {
            0 -> {
                map["type"] = "15"
            }
            1 -> {
//                车辆定位
                map["type"] = "9"
            }
            2 -> {
//                车辆轨迹
                map["type"] = "10"
            }
            3 -> {
//                车辆停留时长
                map["type"] = "11"
            }
            4 -> {
//                车辆排放
                map["type"] = "12"
            }
        }
        viewModel.loadCoupon(map, object : AndCallBackImp<CouponMoudel>() {
            override fun onSuccess(data: CouponMoudel) {
                // Only the first coupon in the result is applied; an empty list leaves couponId
                // empty and tv_pay at the full price.
                if (data.data.size != 0) {
                    couponId = data.data[0].id
                    tv_member_info.text = data.data[0].description
                    // The coupon value is subtracted with BigDecimal and floored at zero. For
                    // example, price "20" and coupon 5 give "15", and price "20" with coupon 30
                    // gives "0". The original price is read again from the intent, so repeated
                    // results do not stack.
                    tv_pay.text = BigDecimal(intent.getStringExtra("price")!!.trim())
                        .subtract(BigDecimal(data.data[0].money.toString().trim()))
                        .max(BigDecimal.ZERO).toPlainString()
                    tv_tip.visibility = VISIBLE
                    tv_tip.text = "已优惠${data.data[0].money}元"
                }

            }

            override fun onError(data: CouponMoudel) {

            }

        })
    }

    //    检查会员卡
    private fun checkHasMemberCard() {
        val map = mutableMapOf<String, String>()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        map["venderId"] = "${intent?.getStringExtra("venderId")}"
        map["plateNumber"] = "${intent?.getStringExtra("plateNumber")}"

        viewModel.checkHasMemberCard(map, object : AndCallBackImp<MemberCardMoudel>() {
            override fun onSuccess(data: MemberCardMoudel) {
                if (!data.data.carStatus) {
                    tv_member_info.text = "暂无优惠"
                    tv_pay.text = intent.getStringExtra("price")
                } else if (data.data.carStatus) {
                    tv_member_info.text = "预约黄金卡"
                    tv_pay.text = "0"
                    cardId = data.data.resultMap.cardId
                }
            }

            override fun onError(data: MemberCardMoudel) {
            }

        })
    }

    //    提交支付订单
    fun payOrder(psw: String) {
        // Extras are inserted through string templates, so a missing extra is sent as the literal
        // text "null" rather than left out.
        uploadMap["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        uploadMap["appointmentDate"] = "${intent?.getStringExtra("date")}"
        uploadMap["venderId"] = "${intent?.getStringExtra("venderId")}"
        uploadMap["venderName"] = "${intent?.getStringExtra("venderName")}"
        uploadMap["companyName"] = "${intent?.getStringExtra("companyName")}"
        uploadMap["companyId"] = "${intent?.getStringExtra("companyId")}"
        uploadMap["mine"] = "${intent?.getStringExtra("mine")}"
        uploadMap["appointmentProduct"] = "${intent?.getStringExtra("appointmentProduct")}"
        uploadMap["rough"] = "${intent?.getStringExtra("rough")}"
        uploadMap["tare"] = "${intent?.getStringExtra("tare")}"
        // The plate is read from the "plateNumber" extra here, while types 1 to 4 use "platenum"
        // for display and charging.
        uploadMap["platenum"] = "${intent?.getStringExtra("plateNumber")}"
        uploadMap["mobile"] = "${intent?.getStringExtra("mobile")}"
        uploadMap["drivername"] = "${intent?.getStringExtra("drivername")}"
        // The password is empty on the password-free path and holds the dialog input otherwise.
        uploadMap["pwd"] = psw
        uploadMap["miningTime"] = "${intent?.getStringExtra("miningTime")}"
        uploadMap["poundPic"] = "${intent?.getStringExtra("poundPic")}"
        uploadMap["shipaddress"] = "${intent?.getStringExtra("shipAddress")}"
        uploadMap["cardId"] = "$cardId"
        // Tells the server whether this order was sent on the password-free path.
        uploadMap["secretFree"] = "${MMKV.defaultMMKV().getString("secret_pay", "0")}"

        uploadMap["supplyNoticeId"] = "${intent?.getStringExtra("supplyNoticeId")}"
        uploadMap["itineraryCard"] = "${intent?.getStringExtra("itineraryCard")}"
        uploadMap["healthCard"] = "${intent?.getStringExtra("healthCard")}"

        uploadMap["covidCertificate"] = "${intent?.getStringExtra("covidCertificate")}"
        uploadMap["contiguityInspection"] = "${intent?.getStringExtra("contiguityInspection")}"
        uploadMap["sealPicOne"] = "${intent?.getStringExtra("sealPicOne")}"
        uploadMap["sealPicTwo"] = "${intent?.getStringExtra("sealPicTwo")}"
        uploadMap["sealPicThree"] = "${intent?.getStringExtra("sealPicThree")}"
        uploadMap["sealPicFour"] = "${intent?.getStringExtra("sealPicFour")}"
        uploadMap["sealPicFive"] = "${intent?.getStringExtra("sealPicFive")}"
        uploadMap["sealPicSix"] = "${intent?.getStringExtra("sealPicSix")}"
        uploadMap["sealPicSeven"] = "${intent?.getStringExtra("sealPicSeven")}"
        uploadMap["sealPicEight"] = "${intent?.getStringExtra("sealPicEight")}"
        uploadMap["sealPicNine"] = "${intent?.getStringExtra("sealPicNine")}"
        uploadMap["sealPicTen"] = "${intent?.getStringExtra("sealPicTen")}"
        uploadMap["sealPicEleven"] = "${intent?.getStringExtra("sealPicEleven")}"
        uploadMap["sealPicTwelve"] = "${intent?.getStringExtra("sealPicTwelve")}"
        uploadMap["sealPicThirteen"] = "${intent?.getStringExtra("sealPicThirteen")}"
        uploadMap["sealPicFourteen"] = "${intent?.getStringExtra("sealPicFourteen")}"
        uploadMap["sealPicFifteen"] = "${intent?.getStringExtra("sealPicFifteen")}"
        uploadMap["sealPicSixteen"] = "${intent?.getStringExtra("sealPicSixteen")}"
        uploadMap["sealPicSeventeen"] = "${intent?.getStringExtra("sealPicSeventeen")}"
        uploadMap["sealPicEighteen"] = "${intent?.getStringExtra("sealPicEighteen")}"
        uploadMap["sealCodeDec"] = "${intent?.getStringExtra("sealCodeDec")}"
        uploadMap["sealCodeEnc"] = "${intent?.getStringExtra("sealCodeEnc")}"
        uploadMap["bankCard"] = "${intent?.getStringExtra("bankCard")}"
        uploadMap["signaturePic"] = "${intent?.getStringExtra("signaturePic")}"
//        优惠券
        uploadMap["couponId"] = couponId
        // The amount sent is whatever tv_pay shows: the coupon-reduced price if a coupon has
        // arrived, otherwise the passed price.
        uploadMap["money"] = tv_pay.text.toString()
        // The dialog is open only when a password was typed; the password-free call passes "" and
        // never shows it.
        if (!StringUtils.isEmpty(psw)) fragment.dismiss()
        viewModel.uploadPoundData(uploadMap, UploadPayActivityPayOrderClosure(this))
    }

    override fun providerVMClass(): Class<UploadPayViewMoudel> = UploadPayViewMoudel::class.java

    override fun processHandlerMsg(msg: Message) {

    }

    override fun onResume() {
        super.onResume()

    }

    private fun checkSecretFree(result: String?) {
        val map = mutableMapOf<String, String>()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        map["password"] = "$result"
        viewModel.checkSecretFree(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                fragment.dismiss()
                // On success the flag is stored as "1", so later type "0" confirmations skip the
                // dialog, and the screen switches to the password-free layout right away.
                MMKV.defaultMMKV().putString("secret_pay", "1")
                ll_free_psw.visibility = GONE
                btn_sure.text = "免密支付"
                switch_compat.isChecked = true
            }

            override fun onError(data: EmptyDataMoudel) {
                fragment.dismiss()
                // On failure the flag is stored as "0", the switch stays off and the server's
                // message is shown.
                MMKV.defaultMMKV().putString("secret_pay", "0")
                switch_compat.isChecked = false
                Utils.ToastNewLong(data.msg)
            }

        })
    }

    /**
     * Called by PayFragment once the password is complete; the route depends on isFreePsw, set by
     * whichever control opened the dialog.
     */
    override fun onInputFinish(result: String?) {
        if (isFreePsw) {
            checkSecretFree(result)
        } else {
            when (intent.getStringExtra("type")) {
                "0" -> payOrder("$result")
                else -> {
                    // Query types 1 to 5 are paid through the charge endpoint with the displayed
                    // amount and the applied coupon, not through payOrder.
                    val map = mutableMapOf<String, String>()
                    map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
                    map["type"] = "${intent.getStringExtra("type")!!}"
                    map["platenum"] = "${intent.getStringExtra("platenum")}"
                    map["price"] = tv_pay.text.toString()
                    map["password"] = "${result?.toString()}"
                    // Charges always send an empty "secretFree", since this path is reached only
                    // after a typed password.
                    map["secretFree"] = ""
                    map["couponId"] = couponId
                    // The dialog is closed before the request is sent, so a failed charge leaves
                    // only a toast and the user must press confirm again.
                    fragment.dismiss()
                    viewModel.charging(map, object : AndCallBackImp<EmptyDataMoudel>() {
                        override fun onSuccess(data: EmptyDataMoudel) {
                            // On success the caller gets RESULT_OK, and the string "needFinished"
                            // is posted on the default EventBus before the screen closes.
                            setResult(Activity.RESULT_OK, Intent())
                            EventBus.getDefault().post("needFinished")
                            finish()
                        }

                        override fun onError(data: EmptyDataMoudel) {
                            Utils.ToastNewLong(data.msg)
                        }

                    })
                }
            }
        }

    }

    override fun layoutResId(): Int = R.layout.activity_upload_pay

}
