/*
 * Lets a user submit a seven-character number for an inquiry, shows the remaining count from the
 * view model, and lists the user's subscription history. initView sets the status bar, may open
 * the help dialog and requests the history, while initData attaches the list and all click
 * handlers. onResume refreshes the remaining count each time the screen comes to the front. Every
 * request sends the same "user_id" value read from the default MMKV store, and results come back
 * through AndCallBackImp onSuccess or onError callbacks.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.SubscribeHistoryAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.SubscribeHistoryMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SurplusInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.DriverNumQueryViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class DriverNumQueryActivity : BaseActivity<DriverNumQueryViewMoudel>() {

    /**
     * Created on first access, which happens when initData attaches it to the list; querySubscribe
     * later replaces its contents.
     */
    private val subscribeHistoryAdapter: SubscribeHistoryAdapter by lazy { SubscribeHistoryAdapter() }

    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init()
        // Show the help dialog only when the stored date differs from the current one
        var simpleDateFormat = SimpleDateFormat("");
        var date = simpleDateFormat.format( Date(System.currentTimeMillis()));
        // The new value is stored before the dialog opens, so reopening the screen while the
        // formatted value is unchanged skips the dialog; the menu entry can still open it at any
        // time.
        if (!StringUtils.equals(date,
                        MMKV.defaultMMKV().getString("driverNum_date",""))){
            MMKV.defaultMMKV().putString("driverNum_date",date)
            popDialog();
        }
        // History is fetched once here; afterwards it is reloaded only when the user confirms the
        // dialog shown after a successful inquiry.
        querySubscribe();
    }


    override fun initData() {
        var rvView:RecyclerView = findViewById(R.id.rey_view)
        rvView.layoutManager = LinearLayoutManager(activity);
        rvView.adapter = subscribeHistoryAdapter;
        var smartRefreshLayout:SmartRefreshLayout = findViewById(R.id.refreshLayout)
        // Pure scroll mode keeps the overscroll effect without triggering refresh or load-more
        // callbacks.
        smartRefreshLayout.setEnablePureScrollMode(true)
        // Runs once per initData call, so every handler is attached a single time.
        initEvent()
    }


    fun querySurplus() {
        val resMap = HashMap<String, String>()
        // Appending "" turns the nullable getString result into a non-null String; a null result
        // would become the text "null".
        resMap["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.getSurplus(resMap, object : AndCallBackImp<SurplusInfoMoudel>() {
            override fun onSuccess(data: SurplusInfoMoudel) {
                // The count is wrapped in a red font tag and rendered with Html.fromHtml, so a
                // count of 3 shows as a red "3". The subscribe button's empty check depends on
                // this text having been set.
                var amount = "<font color=\"#ff0000\">${data.data.surplusCount}</font>"
                findViewById<TextView>(R.id.tv_lastTimes).text=Html.fromHtml("${amount}")
            }

            override fun onError(data: SurplusInfoMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    fun querySubscribe() {
        val resMap = HashMap<String, String>()
        resMap["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.querySubscribe(resMap, object : AndCallBackImp<SubscribeHistoryMoudel>() {
            override fun onSuccess(data: SubscribeHistoryMoudel) {
                // setNewInstance swaps in the whole list instead of appending to the current rows.
                subscribeHistoryAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: SubscribeHistoryMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.iv_menu).setOnClickListener {
            // Each click builds a new popup anchored to the menu icon, and each entry dismisses it
            // after acting.
            val pop = QMUIPopups.popup(mContext)
                    .view(R.layout.pop_subscribe)
                    .show(findViewById<ImageView>(R.id.iv_menu))
            pop.decorView.findViewById<LinearLayout>(R.id.layout_add_goods).setOnClickListener {
                ARouter.getInstance().build("/UI/SubscribeQueryActivity").navigation();
                pop.dismiss()
            }
            pop.decorView.findViewById<LinearLayout>(R.id.layout_electronic_scale).setOnClickListener {
                popDialog()
                pop.dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_buyTimes).setOnClickListener {
            ARouter.getInstance().build("/UI/SubscribeBuyTimesActivity").navigation();
        }

        findViewById<QMUIRoundButton>(R.id.btn_subscribe).setOnClickListener {
            // An empty remaining-count text means querySurplus has not succeeded yet, so no
            // inquiry is sent.
            if (StringUtils.isEmpty(findViewById<TextView>(R.id.tv_lastTimes).text.toString())){
                Utils.ToastNewLong("")
                return@setOnClickListener
            }
            // The entered text must be exactly seven characters; for example, six or eight
            // characters show a toast and send nothing.
            if (findViewById<EditText>(R.id.et_trailNum).text.toString().length!=7){
                Utils.ToastNewLong("")
                return@setOnClickListener
            }
            val resMap = HashMap<String, String>()
            resMap["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
            // The value from et_trailNum is sent under the key "trainNum".
            resMap["trainNum"] = findViewById<EditText>(R.id.et_trailNum).text.toString()
            viewModel.getInquire(resMap, object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    // The dialog cannot be closed by touching outside it, and only its confirm
                    // button reloads the history.
                    XPopup.Builder(this@DriverNumQueryActivity).dismissOnTouchOutside(false)
                            .borderRadius(15f)
                            .asConfirm(
                                    "", data.msg,
                                    "","",
                                    object :OnConfirmListener{
                                        override fun onConfirm() {
                                            querySubscribe()
                                        }
                                    },
                                    object :OnCancelListener{
                                        override fun onCancel() {

                                        }
                                    },true,R.layout.help_item
                            ).show()
                    // The remaining count is fetched again right away, without waiting for the
                    // dialog to be confirmed.
                    querySurplus()
                }

                override fun onError(data: EmptyDataMoudel) {
                    // Code "202" opens a dialog whose confirm button leads to the buy-times
                    // screen, and its cancel button does nothing; any other code only shows the
                    // server message as a toast.
                    when (data.code) {
                        "202" -> {
                            PopUtils.popDialog(
                                    mContext,
                                    "",
                                    data.msg,
                                    "",
                                    "",
                                    true,
                                    object : PopUtils.ClickButton {
                                        override fun clickSure(sure: String) {
                                            ARouter.getInstance().build("/UI/SubscribeBuyTimesActivity").navigation();
                                        }

                                        override fun clickCancle(cancle: String) {
                                        }
                                    }
                            )
                        }
                        else -> {
                            Utils.ToastNewLong(data.msg)
                        }
                    }

                }
            })
        }
    }

    fun popDialog() {
        // Both listeners are empty, so either button simply closes the dialog. It opens from
        // initView when the stored value differs and from the menu entry.
        XPopup.Builder(this).dismissOnTouchOutside(false)
                .borderRadius(15f)
                .asConfirm(
                        ""
                        , ""
                        , ""
                        , ""
                        , object : OnConfirmListener {
                    override fun onConfirm() {

                    }
                }
                        , object : OnCancelListener {
                    override fun onCancel() {

                    }
                }
                        , true, R.layout.help_item
                ).show()
    }



    override fun onResume() {
        super.onResume()
        // Runs on the first display and after returning from other screens, such as the buy-times
        // screen, so the remaining count shown is refreshed each time.
        querySurplus()
    }

    override fun providerVMClass(): Class<DriverNumQueryViewMoudel>? = DriverNumQueryViewMoudel::class.java

    override fun layoutResId() = R.layout.activity_driver_num_query
    override fun processHandlerMsg(msg: Message) {

    }
}
