/*
 * Shows the signed-in user's bank cards in a pull-to-refresh list, where the user can add a card,
 * delete one with a long press, or pick one to hand back to the calling screen. Every network call
 * goes through BankCardViewMoudel, using the user id stored in MMKV. onResume, pull-to-refresh and
 * a successful delete all call lodaBankCardList, which refills the adapter or shows an empty-state
 * pager. The page counter and mStatePager are shared between the loading path and the empty-state
 * path.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.adapter.BankCardAdapter
import com.example.yunmeibao.yunmeibao.mine.moudel.AddBankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.Bank
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.BankCardViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.view.StatePager
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_bank_car_list.*

import java.util.HashMap

/**
 * The base activity is typed on BankCardViewMoudel, and getViewModel() gives access to it for the
 * list, delete and personal-data requests.
 */
class BankCardListActivity : BaseActivity<BankCardViewMoudel>() {
    /**
     * Set only by showEmptyView, which builds a new pager on ll_main each time the list comes back
     * empty.
     */
    var mStatePager: StatePager? = null
    var deleteDialog: CustomDialog? = null
    var personalDataModel: PersonalDataModel? = null
    val bankCardAdapter: BankCardAdapter by lazy { BankCardAdapter() }
    /**
     * Only ever assigned 1 in this class, so the clear step in lodaBankCardList runs on every
     * successful load.
     */
    var page = 1

    override fun providerVMClass(): Class<BankCardViewMoudel> = BankCardViewMoudel::class.java

    override fun layoutResId(): Int {
        return R.layout.activity_bank_car_list
    }

    override fun initView() {
        removeAllBaseTopLayout()
        /*标题布局 */
        base_title.setTitle("银行卡管理")
        base_title.setOnBack()
        base_title.setRightImg(R.mipmap.iv_home_add)
        base_title.setImgOnClickListener {
            // An empty IDCard entry in MMKV means the user is not yet verified, so the add button
            // fetches their profile for the ID-card screen instead of opening AddBankCardActivity.
            if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("IDCard", "") + "")) {
                Utils.ToastNewLong("您还未实名认证，请先进行实名认证")
                getPersonalData()
            } else {
                ARouter.getInstance().build("/UI/AddBankCardActivity").navigation()
            }
        }
        setNetError(ll_main)

        // Listener setup reads the intent extras, so it runs here once the views exist.
        initEvent()
    }

    /*事件加载 */
    private fun initEvent() {
        //刷新数据
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once instead of waiting for the response; the reload then
            // starts from page 1.
            swf_view.isRefreshing = false
            page = 1
            lodaBankCardList()
        }

        // A long press opens the delete confirmation for that card's id, and the Boolean from
        // mShowDialog is returned from the listener.
        bankCardAdapter.setOnItemLongClickListener { adapter, view, position ->
            val bank = adapter.getItem(position) as Bank
            mShowDialog(bank.id)
        }

        //如果是提现页面跳转过来  需要将选中的银行卡传递回提现页面
        if (!StringUtils.isEmpty(intent.getStringExtra(WithdrawalActivity.PAGE_FROM))) {
            bankCardAdapter.setOnItemClickListener { adapter, view, position ->
                val bank = adapter.getItem(position) as Bank
                val intent = Intent()
                intent.putExtra(WithdrawalActivity.BANK_NAME, bank.openbank)
                intent.putExtra(WithdrawalActivity.CARD_NUM, bank.cardno)
                intent.putExtra(WithdrawalActivity.BANK_ICON, bank.icon)
                intent.putExtra(WithdrawalActivity.BANK_BRANCH, bank.subbranch)
                intent.putExtra(WithdrawalActivity.BANK_ID, bank.id)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // This check runs after the withdrawal check, so if both extras are present this listener
        // is the one registered last; it returns only the card number under "cardnum".
        if (!StringUtils.isEmpty(intent.getStringExtra("type"))) {
            bankCardAdapter.setOnItemClickListener { adapter, view, position ->
                val bank = adapter.getItem(position) as Bank
                val intent = Intent()
                intent.putExtra("cardnum", bank.cardno)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * flag is returned right after show(), before any button can be pressed, so the value handed
     * back is true.
     */
    private fun mShowDialog(id: String): Boolean {
        var flag = true
        deleteDialog = CustomDialog(
                this,
                R.layout.dialog_custom,
                intArrayOf(R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure),
                0,
                false,
                false,
                Gravity.CENTER)
        // The first id passed is R.id.content, and its view, taken from views[0], is filled in
        // only after show().
        deleteDialog!!.show()
        ((deleteDialog!!.views)[0] as TextView).text = "是否确认删除银行卡"
        deleteDialog!!.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                when (view.id) {
                    R.id.tv_text_sure -> {
                        // Confirming starts the asynchronous delete and closes the dialog straight
                        // away.
                        flag = deleteBankCardNum(id)
                        dialog.dismiss()
                    }
                    R.id.tv_text_cancle -> {
                        dialog.dismiss()
                    }
                }
            }
        })
        return flag
    }

    private fun deleteBankCardNum(s: String): Boolean {
        val map: MutableMap<String, String> = HashMap()
        map["id"] = s
        // A code of "200" reloads the whole list; any other code shows the server's msg.
        // Exceptions inside the handler are only printed.
        getViewModel().deleteBankCard(map, object : AndCallBackImp<AddBankCardMoudel>() {
            override fun onSuccess(data: AddBankCardMoudel) {
                try {
                    when (data.code) {
                        "200" ->
                            lodaBankCardList()
                        else -> {
                            Utils.ToastNewLong(data.msg)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(data: AddBankCardMoudel) {
            }

        })
        // Returns true as soon as the request is sent, whatever the server later answers.
        return true
    }

    override fun initData() {
        // The adapter is attached here, and the first fill comes from onResume.
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = bankCardAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up cards added on AddBankCardActivity when the user
        // comes back.
        lodaBankCardList()
    }

    private fun showEmptyView() {
        mStatePager = StatePager.builder(ll_main)
                .emptyViewLayout(R.layout.item_empty_count)
                .setRetryClickListener { pager, view ->
                    pager.showSuccess()
                }
                .build()
        mStatePager!!.showEmpty()
    }

    /**
     * Sends the stored user_id as "userId", then opens IdCardSubActivity with the returned profile
     * passed as the serializable "personal" extra.
     */
    private fun getPersonalData() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = (MMKV.defaultMMKV().getString("user_id", "") + "")
        getViewModel().getPersonalData(map, object : AndCallBackImp<PersonalDataModel>() {
            override fun onSuccess(data: PersonalDataModel) {
                personalDataModel = data
                ARouter.getInstance().build("/UI/IdCardSubActivity")
                        .withSerializable("personal", personalDataModel)
                        .navigation()
            }

            override fun onError(data: PersonalDataModel) {
                TODO("Not yet implemented")
            }

        })
    }

    private fun lodaBankCardList() {
        val map: MutableMap<String, String> = HashMap()
        // This request uses the key "userid", unlike "userId" in getPersonalData.
        map["userid"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        getViewModel().loadBankCardList(map, object : AndCallBackImp<BankCardMoudel>() {
            override fun onSuccess(data: BankCardMoudel) {
                try {
                    // The when has only two cases, true and false: a non-empty list fills the
                    // adapter, and an empty one switches ll_main to the empty layout.
                    val z = data.data.bankList.isNotEmpty()
                    when {
                        z -> {
                            if (page == 1) {
                                // On page 1 the old rows are cleared before adding, so a reload
                                // after a delete or a resume does not show duplicate cards.
                                bankCardAdapter.data.clear()
                                bankCardAdapter.notifyDataSetChanged()
                            }
                            bankCardAdapter.addData(data.data.bankList)
                            mStatePager!!.showSuccess()
                        }
                        !z -> {
                            showEmptyView()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(data: BankCardMoudel) {
            }
        })
    }

    /**
     * Handler messages are not used on this screen.
     */
    override fun processHandlerMsg(msg: Message) {

    }
}
