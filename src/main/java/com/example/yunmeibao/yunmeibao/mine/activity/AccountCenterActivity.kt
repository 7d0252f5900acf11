/*
 * Shows the user's account balances and links to the recharge, bill, bank card, rule and
 * withdrawal screens. On every onResume it reloads the account figures and the personal data
 * through the view model, keyed by the user id stored in MMKV. The success callbacks write the
 * amounts into text views and cache the total and the personal data in fields. A withdrawal click
 * passes through three checks: available balance, then identity status, then the bank card list,
 * which queryHaveBank fetches before opening WithdrawalActivity. The eye icon masks or reveals the
 * total using tv_account_status and the cached totalMoney.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.content.Intent
import android.os.Message
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.AccountCenterMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.AccountCenterViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

import java.util.HashMap

class AccountCenterActivity : BaseActivity<AccountCenterViewMoudel>() {
    override fun providerVMClass(): Class<AccountCenterViewMoudel>?=AccountCenterViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("账户中心")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initEvent()
        setNetError(findViewById<NestedScrollView>(R.id.nest_scrollview))
    }
    /**
     * "1" means the total is shown and "0" means it is masked; only the eye click listener changes
     * it.
     */
    var tv_account_status="1"
    /**
     * Holds the amount from the last successful loadAccountCenter so that unmasking can restore
     * it; it stays empty until that response arrives.
     */
    var totalMoney=""
    private fun initEvent() {
        // Toggles between showing the total amount and masking it
        findViewById<ImageView>(R.id.img_account_status).setOnClickListener {
            // Only "0" and "1" are handled, and each branch sets the other value, so repeated
            // clicks alternate.
            when(tv_account_status){
                "0"->{
                    tv_account_status="1"
                    findViewById<TextView>(R.id.tv_account_total).setText(totalMoney)
                    findViewById<ImageView>(R.id.img_account_status).setImageResource(R.mipmap.iv_account_center_open)
                }
                "1"->{
                    tv_account_status="0"
                    findViewById<TextView>(R.id.tv_account_total).setText("****")
                    findViewById<ImageView>(R.id.img_account_status).setImageResource(R.mipmap.iv_account_center_close)
                }
            }
        }
        findViewById<TextView>(R.id.tv_account_cz).setOnClickListener {
            ARouter.getInstance().build("/UI/RechargeActivity").navigation()
        }
        findViewById<TextView>(R.id.tv_account_tx).setOnClickListener {
            // The check reads the balance as currently displayed, so it uses whatever
            // loadAccountCenter last wrote: "99.5" shows the toast and stops, while "100"
            // continues.
            if(findViewById<TextView>(R.id.tv_yue_money).text.toString().toDouble()<100){
                Utils.ToastNewLong("可用余额需大于等于100元")
                return@setOnClickListener
            }
            // personalDataModel is filled asynchronously by getPersonalData; before that returns,
            // data_pd is null rather than "0", so the click goes on to queryHaveBank.
            var data_pd=personalDataModel?.data?.idCardStatus
            if(data_pd == "0"){
                Utils.ToastNewLong("请先进行实名认证")
                ARouter.getInstance().build("/UI/IdCardSubActivity")
                    .withSerializable("personal", personalDataModel).navigation()
            }else
                queryHaveBank()
        }
        findViewById<TextView>(R.id.tv_account_zd).setOnClickListener {
            ARouter.getInstance().build("/UI/BillActivity").navigation()
        }
        findViewById<TextView>(R.id.tv_account_bankcard).setOnClickListener {
            ARouter.getInstance().build("/UI/BankCardListActivity").navigation()
        }
        findViewById<TextView>(R.id.tv_rule_tx).setOnClickListener {
            Utils.goWeb("/UI/WebActivity", 4, WebUrl.code_4_title, WebUrl.code_4_USER_URL)
        }
    }
    private fun queryHaveBank() {
        var map=HashMap<String,String>()
        map.put("userid",MMKV.defaultMMKV().getString("user_id","").toString())
        // Withdrawal opens only when the returned bankList has at least one card; otherwise the
        // user is sent to add one.
        getViewModel()?.loadBankCardList(map,object : AndCallBackImp<BankCardMoudel>() {
            override fun onSuccess(data: BankCardMoudel) {
                try {
                    if(data.data.bankList.isNotEmpty()){
                        var intent=Intent(getActivity(),WithdrawalActivity::class.java)
                        // Passes the displayed available-balance text, so the withdrawal screen
                        // receives the same value that passed the 100 check.
                        intent.putExtra(WithdrawalActivity.YUE_MONEY,findViewById<TextView>(R.id.tv_yue_money).text)
                        startActivity(intent)
                    }else{
                        Utils.ToastNewLong("请先绑定银行卡")
                        ARouter.getInstance().build("/UI/AddBankCardActivity").navigation()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun onError(data: BankCardMoudel) {
            }
        })
    }
    /**
     * Set only by the success callback of getPersonalData, and passed as the "personal" extra when
     * identity verification is required.
     */
    var personalDataModel: PersonalDataModel? = null
    private fun getPersonalData() {
        var map=HashMap<String,String>()
        map.put("userId",MMKV.defaultMMKV().getString("user_id","").toString()+"")
        getViewModel()?.getPersonalData(map,object : AndCallBackImp<PersonalDataModel>() {
            override fun onSuccess(data: PersonalDataModel) {
                personalDataModel=data
            }

            override fun onError(data: PersonalDataModel) {
                TODO("Not yet implemented")
            }
        })
    }
    override fun processHandlerMsg(msg: Message) {

    }
    override fun initData() {
        setNetError(findViewById<LinearLayout>(R.id.ll_main))
    }
    /**
     * Reloading on each resume refreshes the balances and identity status after the user returns
     * from the recharge, withdrawal or verification screens.
     */
    override fun onResume() {
        super.onResume()
        loadAccountCenter()
        getPersonalData()
    }
    private fun loadAccountCenter() {
        var map=HashMap<String,String>()
        map.put("userId",MMKV.defaultMMKV().getString("user_id","").toString())
        getViewModel()?.loadAccountCenter(map,object : AndCallBackImp<AccountCenterMoudel>() {
            override fun onSuccess(data: AccountCenterMoudel) {
                try {
                    // Maps amount to the total view, enabled to the available balance (the
                    // withdrawal check reads it) and freeze to tv_tx_money.
                    findViewById<TextView>(R.id.tv_account_total).setText(""+data.data.amount)
                    totalMoney=data.data.amount
                    findViewById<TextView>(R.id.tv_yue_money).setText(""+data.data.enabled)
                    findViewById<TextView>(R.id.tv_tx_money).setText(""+data.data.freeze)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun onError(data: AccountCenterMoudel) {
            }
        })
    }
    override fun layoutResId(): Int {
        return R.layout.activity_account_center
    }
}
