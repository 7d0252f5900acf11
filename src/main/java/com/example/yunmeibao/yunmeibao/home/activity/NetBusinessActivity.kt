/*
 * Shows two four-column grids of menu tiles plus a few image shortcuts, and routes each tap to
 * another screen by ARouter path. initData fills the two MenuData lists, binds each list to its
 * own adapter, then calls initEvent to register the click handlers. Tile taps first require a
 * login. The freight-invoice tile instead runs checkHasStaffAuth, a two-step server check: a
 * staff-authorisation request whose success triggers an open-invoice request, with error codes 201
 * and 202 mapped to dialogs, navigation or a toast.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingForecastAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.NetBusinessViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

/**
 * Runs as a fragment through BaseFragment; providerVMClass supplies the view model behind
 * viewModel and layoutResId supplies the inflated layout.
 */
class NetBusinessActivity : BaseFragment<NetBusinessViewMoudel>() {
    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this, true).init()
    }

    companion object {
        /**
         * Takes no arguments, because all content is built in initData from fixed data.
         */
        fun newInstance(): NetBusinessActivity {
            return NetBusinessActivity()
        }
    }

    /**
     * Backs the first grid; the click handler reads netTools[position], so the order items are
     * added in is the order they appear and are matched in.
     */
    var netTools = ArrayList<MenuData>()
    private val netAdapter by lazy { UnloadingForecastAdapter() }
    var huoyunTools = ArrayList<MenuData>()
    private val huoyunAdapter by lazy { UnloadingForecastAdapter() }
    override fun initData() {

        // The click routing compares item.menu_name against literal text, so a label changed here
        // must also change in the matching when branch.
        netTools.add(MenuData("", "", "", "", "运费开票", "", R.mipmap.icon_net_yunfei))
        netTools.add(MenuData("", "", "", "", "平台货源", "", R.mipmap.icon_net_zhaohuo))

        huoyunTools.add(MenuData("", "", "", "", "我的运单", "", R.mipmap.icon_net_yundan))
        huoyunTools.add(MenuData("", "", "", "", "货运开票", "", R.mipmap.icon_net_kaipiao))
        huoyunTools.add(MenuData("", "", "", "", "开票信息", "", R.mipmap.icon_net_yue))
        huoyunTools.add(MenuData("", "", "", "", "找车", "", R.mipmap.icon_net_zhaoche))

        // getView()!! throws if the view is not yet inflated, so this must run after layout
        // creation. With 4 columns, the two net tiles fill half a row and the four freight tiles
        // fill exactly one row.
        getView()!!.findViewById<RecyclerView>(R.id.net_recycle).layoutManager = GridLayoutManager(getActivity(), 4)
        getView()!!.findViewById<RecyclerView>(R.id.net_recycle).adapter = netAdapter
        netAdapter.setNewInstance(netTools)
        getView()!!.findViewById<RecyclerView>(R.id.huoyun_recycle).layoutManager = GridLayoutManager(getActivity(), 4)
        getView()!!.findViewById<RecyclerView>(R.id.huoyun_recycle).adapter = huoyunAdapter
        huoyunAdapter.setNewInstance(huoyunTools)
        // Called last because it registers listeners on netAdapter and huoyunAdapter, which are
        // assigned to their RecyclerViews just above.
        initEvent()

    }


    /**
     * Image shortcuts navigate without any login check, unlike the grid tiles, which redirect to
     * the login screen first.
     */
    private fun initEvent() {
        GlideUtils.loadId(mContext, R.mipmap.icon_net_liucheng, getView()!!.findViewById<ImageView>(R.id.iv_lihe))
        getView()!!.findViewById<ImageView>(R.id.iv_lihe).setOnClickListener {

            Utils.goNext("/UI/InvoiceLiuchengActivity")
        }
        getView()!!.findViewById<ImageView>(R.id.iv_aima).setOnClickListener {
            Utils.goNext("/UI/FoundCarActivity")
        }

        getView()!!.findViewById<ImageView>(R.id.iv_aima_wenhao).setOnClickListener {
            Utils.goWeb("/UI/WebActivity", WebUrl.code_dynamic, "爱马货运", "http://app.example//file/aima/index.html")
        }

        // A logged-out user is sent to LoginActivity and the handler returns. Otherwise the tapped
        // position indexes netTools, which is the list the adapter was given.
        netAdapter.setOnItemClickListener { _, _, position ->
            if (!Utils.checkLogin()) {
                Utils.goNext("/UI/LoginActivity")
                return@setOnItemClickListener
            } else {
                val item = netTools[position]
                // Matching is on exact label text, and a label with no branch falls through
                // silently. For example, tapping "平台货源" opens ZhinengActivity.
                when (item.menu_name) {
                    "发货" -> {
                        Utils.ToastNewLong("功能尚未开发，敬请期待")
                    }
                    "平台货源" -> {
                        ARouter.getInstance().build("/UI/ZhinengActivity").navigation()
                    }
                    "运费开票" -> {
                        ARouter.getInstance().build("/UI/DriverInvoiceActivity").navigation()
                    }

                    "运费结算" -> {
                        Utils.ToastNewLong("功能尚未开发，敬请期待")
                    }
                }
            }


        }


        // Same login gate as the first grid, but indexes huoyunTools. The "货运开票" tile does not
        // navigate directly and defers to checkHasStaffAuth.
        huoyunAdapter.setOnItemClickListener { _, _, position ->

            if (!Utils.checkLogin()) {
                Utils.goNext("/UI/LoginActivity")
                return@setOnItemClickListener
            } else {
                val item = huoyunTools[position]
                when (item.menu_name) {
                    "我的运单" -> {
                        Utils.goNext("/UI/MyOrderActivity")
                    }
                    "货运开票" -> {
                        if (Utils.checkLogin()) {
                            checkHasStaffAuth()
                        } else {
                            Utils.goNext("/UI/LoginActivity")
                        }
                    }
                    "开票信息" -> {
                        Utils.goNext("/UI/BillingInformationActivity")

                    }
                    "找车" -> {
                        Utils.goNext("/UI/FoundCarActivity")
                    }
                }
            }

        }


    }


    /**
     * Chains two view-model calls. The open-invoice request is sent only from the staff-auth
     * success callback, so it never runs for a user who fails the first check.
     */
    private fun checkHasStaffAuth() {
        val map = HashMap<String, String>()
        // getString returns a nullable String, and appending "" turns it into a non-null String
        // for the map; a null would become the text "null".
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.checkHasStaffAuth(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // A new map that shadows the outer one; the second request also needs the stored
                // phone number under "mobile".
                val map = HashMap<String, String>()
                map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
                map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""

                viewModel.clickOpeninvoice(map, object : AndCallBackImp<EmptyDataMoudel>() {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        Utils.goNext("/UI/InvoiceActivity")
                    }

                    override fun onError(data: EmptyDataMoudel) {
                        // 201 opens AddBillingInformationActivity with type "0" so billing details
                        // can be entered, and 202 shows the server's msg. Any other code produces
                        // no visible response.
                        when (data.code) {
                            "201" -> {
                                //没有开票信息
                                ARouter.getInstance().build("/UI/AddBillingInformationActivity")
                                    .withString("type", "0").navigation()

                            }
                            "202" -> {
                                Utils.ToastNewShort(data.msg)
                            }
                        }
                    }
                })


            }

            override fun onError(data: EmptyDataMoudel) {

                // Staff-auth failures: 201 offers a confirm dialog, 202 shows a notice, and other
                // codes are ignored.
                when (data.code) {
                    "201" -> {
                        //尚未进行企业认证
                        PopUtils.popDialog(mContext, "温馨提示", "你尚未进行企业认证，是否立即进行企业认证？", "取消", "确定", true, object : PopUtils.ClickButton {
                            override fun clickSure(sure: String) {
                                // Confirming opens PersonalHomepageActivity with currentType 1;
                                // cancelling does nothing.
                                ARouter.getInstance().build("/UI/PersonalHomepageActivity")
                                    .withInt("currentType", 1).navigation()
                            }

                            override fun clickCancle(cancle: String) {

                            }

                        })
                    }
                    "202" -> {
                        // The cancel label is empty, and both callbacks are empty, so this dialog
                        // only informs the user.
                        PopUtils.popDialog(mContext, "温馨提示", "企业认证信息待批准，请耐心等待或拨打4000000000", "", "确定", false, object : PopUtils.ClickButton {
                            override fun clickSure(sure: String) {

                            }

                            override fun clickCancle(cancle: String) {

                            }

                        })
                    }
                }
            }

        })
    }

    override fun providerVMClass(): Class<NetBusinessViewMoudel>? = NetBusinessViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_net_business


    override fun processHandlerMsg(msg: Message) {
    }

}
