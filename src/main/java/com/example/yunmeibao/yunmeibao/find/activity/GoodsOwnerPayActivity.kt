/*
 * Runs the checkout for buying a membership for a number of months. initData reads the month
 * count, then checkHasShipperVip, queryPrice and loadCoupon run as a chain, each started from the
 * previous callback, so the total and period shown reflect the end date, unit price and coupon.
 * The plus and minus buttons change buyNum and recompute both from the shared fields price,
 * couponprice, status and endData. The confirm button checks the stored pay password and the
 * balance from queryMoney, then shows PayFragment; the entered password reaches onInputFinish,
 * which sends the charge, and success returns RESULT_OK and closes.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.basecode.weight.TimeUtil
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.GoodsVipPayViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class GoodsOwnerPayActivity : BaseActivity<GoodsVipPayViewMoudel>(), PayPwdView.InputCallBack {

    /**
     * Built once on first access by lazy and shared by initView, the confirm button and
     * checkSecretFree, so the same dialog instance is registered, shown and dismissed.
     */
    private val fragment: PayFragment by lazy {
        PayFragment()
    }
    private var moneyEnable = "0"
    // 购买规格（个数）
    private var buyNum = 1
    //网络返回价格（单价）
    private var price = -1
    //优惠卷返回价格
    private var couponprice = -1
    //判断是使用优惠券还是真实价格
    private var status = ""
    /**
     * Id of the first coupon from loadCoupon, sent as couponId in payOrder; stays empty when no
     * coupon was returned.
     */
    private var couponId = ""
    //会员截止时间
    private var endData = ""
    //判断是否开启免密支付
    private var isFreePsw = false

    override fun layoutResId(): Int {
        return R.layout.activity_goods_owner_pay
    }

    /**
     * Registers this activity as the PayFragment's input callback so that the entered password
     * arrives in onInputFinish.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("提交订单")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        getFragment().setPaySuccessCallBack(this)
    }

    /**
     * Shows a total of buyNum times price, for example 3 months at 20 gives 60. It starts
     * loadCoupon only once price is known, because the coupon total subtracts from that product.
     */
    private fun queryPrice() {
        val map = HashMap<String, String>()
        map["type"] = "6"
        viewModel.queryPrice(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // parseInt throws if the returned price is not a plain integer.
                price = Integer.parseInt(data.data)
                findViewById<TextView>(R.id.tv_price).text = data.data
                findViewById<TextView>(R.id.tv_pay).text = "${buyNum * price}"

                loadCoupon()
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    /**
     * Updates moneyEnable; it also runs on every onResume, so a balance changed while another
     * screen was in front is picked up on return.
     */
    private fun queryMoney() {
        val map = HashMap<String, String>()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel>() {
            override fun onSuccess(data: MoneyInfoMoudel) {
                moneyEnable = data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {

            }

        })
    }

    /**
     * The "month" extra is required: the !! throws if it is missing and parseInt throws if it is
     * not an integer. initEvent wires the buttons at once, so they can be tapped while price is
     * still -1.
     */
    override fun initData() {
        buyNum = Integer.parseInt(intent.getStringExtra("month")!!)
        findViewById<TextView>(R.id.tv_buyNum).text = "$buyNum"
        checkHasShipperVip()
        queryMoney()
        initEvent()
    }

    /**
     * Returns early when not logged in, and then the date range, queryPrice and loadCoupon never
     * run. An empty endDate gives a period from today to buyNum*30-1 days ahead, for example 2
     * months gives today to today plus 59. Otherwise the period runs from one day after endDate to
     * buyNum*30 days after it. Both callbacks go on to queryPrice.
     */
    private fun checkHasShipperVip() {
        if (!Utils.checkLogin()) return
        val map = HashMap<String, String>()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.checkHasShipperVip(map, object : AndCallBackImp<IsVIPMoudel>() {
            override fun onSuccess(data: IsVIPMoudel) {
                endData = data.data.endDate
                if (StringUtils.isEmpty(endData)) {
                    findViewById<TextView>(R.id.tv_date).text =
                        "${TimeUtil.getCurData()} - ${TimeUtil.getYearAndDay(buyNum * 30 - 1)}"
                } else {
                    findViewById<TextView>(R.id.tv_date).text =
                        "${TimeUtil.getYearAndDayFortime(endData, 1)} - ${TimeUtil.getYearAndDayFortime(endData, buyNum * 30)}"
                }
                queryPrice()
            }

            // On failure endData stays as it was, so the period is computed from today, the same
            // as having no membership.
            override fun onError(data: IsVIPMoudel) {
                findViewById<TextView>(R.id.tv_date).text =
                    "${TimeUtil.getCurData()} - ${TimeUtil.getYearAndDay(buyNum * 30 - 1)}"
                queryPrice()
            }

        })
    }

    //加载优惠券
    private fun loadCoupon() {
        // Only the first coupon in the list is used. Setting status to "1" makes every later total
        // subtract couponprice once, whatever buyNum is: price 20, 3 months and coupon 5 give 55.
        val map = HashMap<String, String>()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        map["status"] = "0"
        map["type"] = "1"
        viewModel.loadCoupon(map, object : AndCallBackImp<CouponMoudel>() {
            override fun onSuccess(data: CouponMoudel) {
                // An empty list leaves status and couponId empty, so totals stay buyNum*price.
                if (data.data.size!=0){
                    status="1"
                    couponId=data.data[0].id
                    couponprice=Integer.parseInt(data.data[0].money)
                    findViewById<TextView>(R.id.tv_member_info).text="优惠券"
                    findViewById<LinearLayout>(R.id.ll_coupon).visibility=VISIBLE
                    findViewById<TextView>(R.id.tv_coupon).text="-${couponprice}"
                    findViewById<TextView>(R.id.tv_pay).text="${buyNum*price-couponprice}"
                }


            }

            override fun onError(data: CouponMoudel) {

            }

        })
    }

    /**
     * These handlers repeat the total and period formulas from loadCoupon and checkHasShipperVip,
     * so a change there must be mirrored here.
     */
    private fun initEvent() {
        findViewById<TextView>(R.id.tv_plus).setOnClickListener {
            buyNum++
            findViewById<TextView>(R.id.tv_buyNum).text = "$buyNum"
            if (StringUtils.isEmpty(status))findViewById<TextView>(R.id.tv_pay).text = "${buyNum * price}"
            else findViewById<TextView>(R.id.tv_pay).text = "${buyNum * price-couponprice}"

            if (StringUtils.isEmpty(endData)) {
                findViewById<TextView>(R.id.tv_date).text =
                    "${TimeUtil.getCurData()} - ${TimeUtil.getYearAndDay(buyNum * 30 - 1)}"
            } else {
                findViewById<TextView>(R.id.tv_date).text =
                    "${TimeUtil.getYearAndDayFortime(endData, 1)} - ${TimeUtil.getYearAndDayFortime(endData, buyNum * 30)}"
            }
        }
        findViewById<TextView>(R.id.tv_sub).setOnClickListener {
            // At 1 the count is not decremented, only redrawn with the one-month values, so buyNum
            // never goes below 1.
            if (buyNum == 1) {
                findViewById<TextView>(R.id.tv_buyNum).text = "$buyNum"
                if (StringUtils.isEmpty(status))findViewById<TextView>(R.id.tv_pay).text = "${buyNum * price}"
                else findViewById<TextView>(R.id.tv_pay).text = "${buyNum * price-couponprice}"
                if (StringUtils.isEmpty(endData)) {
                    findViewById<TextView>(R.id.tv_date).text =
                        "${TimeUtil.getCurData()} - ${TimeUtil.getYearAndDay(30 - 1)}"
                } else {
                    findViewById<TextView>(R.id.tv_date).text =
                        "${TimeUtil.getYearAndDayFortime(endData, 1)} - ${TimeUtil.getYearAndDayFortime(endData, 30)}"
                }

                return@setOnClickListener
            }

            buyNum--
            findViewById<TextView>(R.id.tv_buyNum).text = "$buyNum"
            //价格显示
            if (StringUtils.isEmpty(status))findViewById<TextView>(R.id.tv_pay).text = "${buyNum * price}"
            else findViewById<TextView>(R.id.tv_pay).text = "${buyNum * price-couponprice}"

            if (StringUtils.isEmpty(endData)) {
                findViewById<TextView>(R.id.tv_date).text =
                    "${TimeUtil.getCurData()} - ${TimeUtil.getYearAndDay(buyNum * 30 - 1)}"
            } else {
                findViewById<TextView>(R.id.tv_date).text =
                    "${TimeUtil.getYearAndDayFortime(endData, 1)} - ${TimeUtil.getYearAndDayFortime(endData, buyNum * 30)}"
            }
        }
        findViewById<TextView>(R.id.tv_secret_service).setOnClickListener(GoodsOwnerPayActivityInitEventClosure3)
        findViewById<QMUIRoundButton>(R.id.btn_sure).setOnClickListener {
            // A stored value of "0" or an absent key counts as no pay password, and the dialog is
            // shown instead of proceeding to payment.
            if (MMKV.defaultMMKV().getString("payPassword", "0") == "0") {
                PopUtils.popDialogTouchOut(
                    mContext,
                    "温馨提示",
                    "您还暂未设置支付密码，请先设置支付密码。",
                    "取消",
                    "确定",
                    false,
                    GoodsOwnerPayActivityInitEventClosure4x1()
                )
            } else {
                // The total is parsed back from tv_pay's text, which every writer fills with a
                // formatted Int. A balance below it shows the dialog and returns before
                // PayFragment is shown.
                if (moneyEnable.toDouble() < findViewById<TextView>(R.id.tv_pay).text.toString().toDouble()){
                    PopUtils.popDialogTouchOut(
                            mContext,
                            "温馨提示",
                            "您的账户余额不足，是否去充值",
                            "取消",
                            "确定",
                            true,
                            GoodsOwnerPayActivityInitEventClosure4x2()
                    )
                    return@setOnClickListener
                }
                // A fresh bundle with the amount text is set as the fragment's arguments on each
                // tap, before show.
                val bundle = Bundle()
                bundle.putString(
                    "extra_content",
                    "实付款：¥ ${findViewById<TextView>(R.id.tv_pay).text}"
                )
                getFragment().arguments = bundle
                getFragment().show(supportFragmentManager, "Pay")
            }
        }
    }

    /**
     * The price sent is tv_pay's current text, after any coupon deduction, together with buyNum as
     * month and couponId, which is empty without a coupon. On error the server message is shown
     * and the screen stays open, so the user can pay again.
     */
    private fun payOrder(psw: String) {
        val map = HashMap<String, String>()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        map["type"] = "6"
        map["platenum"] = ""
        map["price"] = "${findViewById<TextView>(R.id.tv_pay).text}"
        map["password"] = "$psw"
        map["month"] = "$buyNum"
        map["secretFree"] = ""
        map["couponId"] = couponId
        viewModel.charging(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // Tells the launching screen the purchase succeeded before the activity finishes.
                setResult(Activity.RESULT_OK, Intent())
                Utils.ToastNewShort(data.msg)
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }

        })
    }

    override fun providerVMClass(): Class<GoodsVipPayViewMoudel>? {
        return GoodsVipPayViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun onResume() {
        super.onResume()
        // Re-fetches the balance each time the screen returns to the foreground.
        queryMoney()
    }

    /**
     * Both outcomes dismiss the shared PayFragment, store "secret_pay" in MMKV as "1" or "0" and
     * set the switch to match. Only success also hides ll_free_psw and relabels the confirm
     * button.
     */
    private fun checkSecretFree(result: String) {
        val map = HashMap<String, String>()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        map["password"] = "$result"
        viewModel.checkSecretFree(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                getFragment().dismiss()
                MMKV.defaultMMKV().putString("secret_pay", "1")
                findViewById<LinearLayout>(R.id.ll_free_psw).visibility = GONE
                findViewById<QMUIRoundButton>(R.id.btn_sure).text = "免密支付"
                findViewById<SwitchCompat>(R.id.switch_compat).isChecked = true
            }

            override fun onError(data: EmptyDataMoudel) {
                getFragment().dismiss()
                MMKV.defaultMMKV().putString("secret_pay", "0")
                findViewById<SwitchCompat>(R.id.switch_compat).isChecked = false
                Utils.ToastNewLong(data.msg)
            }

        })
    }

    /**
     * The string template turns a null result into the text "null" before it reaches payOrder.
     */
    override fun onInputFinish(result: String?) {
        payOrder("$result")
    }

    /**
     * Sets the JVM-level name of this accessor to getPayFragment, while Kotlin code calls it as
     * getFragment.
     */
    @JvmName("getPayFragment")
    private fun getFragment(): PayFragment {
        return fragment
    }
}
