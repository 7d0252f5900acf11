/*
 * Runs a withdrawal screen that loads the user's bank cards and shows the first one; a card picked
 * in BankCardListActivity can replace it through the activity result. mapWithDraw builds up the
 * request over several steps. It gets cardId from whichever card source ran last, and withdraw
 * when the confirm button passes validation. Then onInputFinish adds userId, type and payPassword
 * after PayFragment reports the typed password, and submits the map to the view model. If no pay
 * password is stored, confirm opens the set-password screen instead. A successful submit closes
 * this screen and opens the account center.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.WithdrawalViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_withdrawal.*

class WithdrawalActivity : BaseActivity<WithdrawalViewMoudel>(), PayPwdView.InputCallBack {
    override
    fun layoutResId(): Int = R.layout.activity_withdrawal
    override fun providerVMClass(): Class<WithdrawalViewMoudel> = WithdrawalViewMoudel::class.java
    // Request parameters collected across steps; cardId and withdraw must already be set when
    // onInputFinish sends it.
    private val mapWithDraw: HashMap<String, String> by lazy { HashMap<String, String>() }
    // A single dialog instance, reused on each confirm tap and dismissed on success.
    private val fragment: PayFragment by lazy { PayFragment() }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("提现")
        base_title.setRightImg(R.mipmap.help_pic)
        base_title.setImgOnClickListener {
            Utils.goWeb("/UI/WebActivity", 4, WebUrl.code_4_title, WebUrl.code_4_USER_URL)
        }
        base_title.setOnBack()
        initListener()
    }

    override fun initData() {
        loadBankCardList()
        // The available balance arrives as a string extra and later sets the upper bound in the
        // amount check.
        tv_money.text = intent.getStringExtra(YUE_MONEY)
    }

    private fun loadBankCardList() {
        val map = HashMap<String, String>()
        // Reads the user id stored under "user_id", with an empty string if it is absent.
        map["userid"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        getViewModel().loadBankCardList(map, object : AndCallBackImp<BankCardMoudel>() {
            override fun onSuccess(data: BankCardMoudel) {
                try {
                    // With no cards nothing is filled in, so tv_blank_name stays empty and confirm
                    // asks the user to choose a card.
                    if (!data.data.bankList.isEmpty()) {
                        GlideUtils.loadImg(
                                mContext,
                                data.data.bankList[0].icon,
                                iv_bank_icon
                        )
                        tv_blank_name.text = data.data.bankList[0].openbank
                        val cardno = data.data.bankList[0].cardno
                        // Shows only the last four characters, e.g. "6222021234" becomes "尾号1234".
                        // A number shorter than four characters throws here, and the catch leaves
                        // cardId unset while the icon and name are already shown.
                        tv_blank_code.text = "尾号" + cardno.substring(
                                cardno.length - 4,
                                cardno.length
                        )
                        mapWithDraw["cardId"] = data.data.bankList[0].id
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(data: BankCardMoudel) {
            }
        })
    }

    private fun initListener() {
        bank_info.setOnClickListener {
            val intent = Intent(this, BankCardListActivity::class.java)
            intent.putExtra(PAGE_FROM, "WithdrawalActivity")
            // The chosen card comes back in onActivityResult under INTENT_CODE.
            startActivityForResult(intent, INTENT_CODE)
        }
        tv_total_tx.setOnClickListener {
            // Fills in the whole balance as the amount.
            edt_money_tx.setText(intent.getStringExtra(YUE_MONEY))
        }
        btn_sure.setOnClickListener {
            // Whether a card is chosen is judged by the displayed bank name, not by mapWithDraw.
            if (StringUtils.isEmpty(tv_blank_name.text)) {
                Utils.ToastNewLong("您还没有选择银行卡")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_money_tx.text)) {
                Utils.ToastNewLong("您还没有输入提现金额")
                return@setOnClickListener
            }
            // Non-numeric input such as "12a" gets the same message as empty input.
            val moneyTX = edt_money_tx.text.toString().toDoubleOrNull() ?: run {
                Utils.ToastNewLong("您还没有输入提现金额")
                return@setOnClickListener
            }
            // Accepted amounts run from 100 to 99999 inclusive and must not exceed the shown
            // balance; e.g. 150 with a balance of 200 passes, while 250 fails at the balance
            // check.
            if (moneyTX < 100) {
                Utils.ToastNewLong("提现金额不能小于100")
                return@setOnClickListener
            }
            if (moneyTX > 99999) {
                Utils.ToastNewLong("提现金额不能大于99999")
                return@setOnClickListener
            }
            if (moneyTX > tv_money.text.toString().toDouble()) {
                Utils.ToastNewLong("提现金额不能大于可用余额")
                return@setOnClickListener
            }
            // "0" is the default value, so a missing stored pay password opens the setup screen
            // instead of the dialog.
            if (MMKV.defaultMMKV().getString("payPassword", "0") == "0") {
                ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
            } else {
                // Sends the raw text, while the dialog shows the parsed double, e.g. input "100"
                // is displayed as "100.0".
                mapWithDraw["withdraw"] = edt_money_tx.text.toString()
                val bundle = Bundle()
                bundle.putString("extra_content", "提现：¥ $moneyTX")
                fragment.arguments = bundle
                // The dialog reports the typed password back through onInputFinish.
                fragment.setPaySuccessCallBack(this)
                fragment.show(supportFragmentManager, "Pay")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick keeps the current card display and cardId.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INTENT_CODE) {
                GlideUtils.loadImg(this, data?.getStringExtra(BANK_ICON), iv_bank_icon)
                tv_blank_name.text = data?.getStringExtra(BANK_NAME)
                val cardNum = data?.getStringExtra(CARD_NUM)
                tv_blank_code.text =
                        "尾号" + cardNum?.substring(cardNum.length - 4, cardNum.length)
                mapWithDraw["cardId"] = data?.getStringExtra(BANK_ID)!!
            }
        }
    }

    override fun onInputFinish(result: String?) {
        // Called by PayFragment once the password is complete; adds the last fields to the map
        // prepared by the confirm handler.
        mapWithDraw["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        mapWithDraw["type"] = "1"
        mapWithDraw["payPassword"] = result!!
        getViewModel().withDrawMoney(mapWithDraw, object : AndCallBackImp<BankCardMoudel>() {
            override fun onSuccess(data: BankCardMoudel) {
                Utils.ToastNewLong("提现申请成功，请等待客服人员与您联系")
                fragment.dismiss()
                // Finishes this screen before opening the account center, so back does not return
                // to it.
                finish()
                ARouter.getInstance().build("/UI/AccountCenterActivity").navigation()
            }

            override fun onError(data: BankCardMoudel) {
                // Shows the server message and leaves the dialog open for another attempt.
                Utils.ToastNewLong(data.msg.toString())
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    companion object {
        /**
         * Request code matched in onActivityResult; the keys below name the extras read from this
         * screen's intent and from the picker's result.
         */
        var INTENT_CODE = 104
        var YUE_MONEY = "CARD_NUM"
        var CARD_NUM = "CARD_NUM"
        var BANK_NAME = "BANK_NAME"
        var BANK_ICON = "BANK_ICON"
        var BANK_BRANCH = "BANK_BRANCH"
        var BANK_ID = "BANK_ID"
        var PAGE_FROM = "PAGE_FROM"
    }
}
