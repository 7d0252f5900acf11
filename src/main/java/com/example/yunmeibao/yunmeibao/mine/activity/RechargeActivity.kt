/*
 * Top-up screen. The button handler validates the entered amount and starts a WeChat or Alipay
 * payment, depending on the WeChat radio button. Each path first asks the view model for the
 * payment setup for this user and amount. The WeChat path hands a PayReq to the WeChat app. The
 * Alipay path builds and signs the order, runs PayTask on a worker thread, stores the raw result
 * in payResult and sends SDK_PAY_FLAG, the value processHandlerMsg checks before reporting the
 * result and finishing on success.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.AliPayBeanMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.WxPayBeanMoudel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.RechargeViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PayUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_recharge.*
import java.net.URLEncoder

/**
 * 充值：支付宝 / 微信
 */
class RechargeActivity : BaseActivity<RechargeViewMoudel>() {
    /**
     * Message what value that links the Alipay worker thread's result to processHandlerMsg.
     */
    private val SDK_PAY_FLAG = 1
    /**
     * Written by the Alipay worker thread before the message is sent, and read when the message is
     * handled.
     */
    private var payResult = ""

    override fun layoutResId() = R.layout.activity_recharge

    override fun providerVMClass() = RechargeViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("充值")
        base_title.setOnBack()
        btn_sure.setOnClickListener {
            val money = edt_money.text.toString().trim()
            if (StringUtils.isEmpty(money)) {
                Utils.ToastNewShort("请输入充值金额")
                return@setOnClickListener
            }
            // Rejects text that does not parse as a number, and zero or negative amounts, such as
            // "abc", "0" and "-5". The trimmed text itself, such as "10.50", is what gets sent on.
            if (money.toDoubleOrNull() == null || money.toDouble() <= 0) {
                Utils.ToastNewShort("请输入正确的充值金额")
                return@setOnClickListener
            }
            // Any state other than WeChat checked, including no selection, goes to Alipay.
            if (rb_wx.isChecked) {
                wxPay(money)
            } else {
                aliPay(money)
            }
        }
    }

    override fun initData() {
    }

    private fun aliPay(money: String) {
        val map = mutableMapOf<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["money"] = money
        viewModel.loadZfbConfig(map, object : AndCallBackImp<AliPayBeanMoudel>() {
            override fun onSuccess(data: AliPayBeanMoudel) {
                // The server-supplied app_id and private_key are set on PayUtils before
                // getOrderInfo and sign are called, so these two lines must stay ahead of those
                // calls.
                PayUtils.setPARTNER(data.data.app_id)
                PayUtils.setRsaPrivate(data.data.private_key)
                val orderInfo = PayUtils.getOrderInfo("账户充值", "云到账户充值", money, PayUtils.getOutTradeNo(), "")
                val sign = PayUtils.sign(orderInfo)
                // The signature is URL-encoded as UTF-8 and wrapped in quotes after &sign=, and
                // the sign type is appended after a final &.
                val payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign + "", "UTF-8") + "\"&" + PayUtils.getSignType()
                // 支付宝支付须在子线程中调用
                Thread {
                    payResult = PayTask(this@RechargeActivity).pay(payInfo, true)
                    sendHandlerMessage(SDK_PAY_FLAG)
                }.start()
            }

            override fun onError(data: AliPayBeanMoudel) {
            }
        })
    }

    private fun wxPay(money: String) {
        val map = mutableMapOf<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["money"] = money
        viewModel.loadWxConfig(map, object : AndCallBackImp<WxPayBeanMoudel>() {
            override fun onSuccess(data: WxPayBeanMoudel) {
                val api = WXAPIFactory.createWXAPI(mContext, data.data.appid)
                // Without the WeChat client installed, the user gets a toast and no app is
                // registered or request sent.
                if (!api.isWXAppInstalled) {
                    Utils.ToastNewShort("您还未安装微信客户端")
                    return
                }
                api.registerApp(data.data.appid)
                val req = PayReq()
                req.appId = data.data.appid
                req.partnerId = data.data.partnerid
                req.prepayId = data.data.prepayid
                req.packageValue = data.data.packagex
                req.nonceStr = data.data.noncestr
                req.timeStamp = data.data.timestamp
                req.sign = data.data.sign
                api.sendReq(req)
            }

            override fun onError(data: WxPayBeanMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
        // Takes the text between "resultStatus={" and the next "}", e.g. 9000. 9000 shows the
        // success toast and finishes, and 8000 shows the pending toast. Any other value, including
        // the result of an empty or unmatched string, shows the failure toast.
        if (msg.what == SDK_PAY_FLAG) {
            // resultStatus={9000};memo={...};result={...}
            when (payResult.substringAfter("resultStatus={").substringBefore("}")) {
                "9000" -> {
                    Utils.ToastNewShort("支付成功")
                    finish()
                }
                "8000" -> Utils.ToastNewShort("支付结果确认中")
                else -> Utils.ToastNewShort("支付失败")
            }
        }
    }
}
