/*
 * Shows the card wallet screen: a shipper VIP banner whose background, text and renewal prompt
 * depend on the card's status, above a list of coupons whose buttons open other screens. On every
 * resume, two requests go through CardTagViewModel, the card and the coupons, both keyed by the
 * user id stored in MMKV. Their success callbacks rewrite the banner views and replace the
 * adapter's list. initView wires the list and its click handlers once. loadPop keeps the last
 * prompt date in MMKV, so the expiry dialog shows at most once per calendar day.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.Color
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.CouponAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.CardMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.CardTagViewModel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_cardtag.*
import java.text.SimpleDateFormat

/**
 * 卡包主界面
 */
class CardTagActivity : BaseActivity<CardTagViewModel>() {

    /**
     * Raw status and end date of the shipper VIP card, copied from the last successful loadData
     * response; both stay empty until it returns.
     */
    var type = ""
    var endDate = ""

    /**
     * Created on first access, so the same adapter is shared by initEvent's wiring and by later
     * loadCoupon refreshes.
     */
    private val cardAdapter: CouponAdapter by lazy { CouponAdapter() }

    override fun providerVMClass(): Class<CardTagViewModel> = CardTagViewModel::class.java

    override fun layoutResId() = R.layout.activity_cardtag

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        // Removes the base activity's default top bar, so that base_title from this layout serves
        // as the header instead.
        removeAllBaseTopLayout()
        base_title.setTitle("云到卡包")
        base_title.setOnBack()
        initEvent()

    }

    override fun initData() {
    }

    private fun initEvent() {

        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = cardAdapter

        cardAdapter.loadMoreModule.setOnLoadMoreListener {
        }

        // Child views must be registered here before setOnItemChildClickListener will report
        // clicks on them.
        cardAdapter.addChildClickViewIds(R.id.tv_coupon_rule)
        cardAdapter.addChildClickViewIds(R.id.tv_use)
        cardAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = cardAdapter.getItem(position)

            // Clicks act only when the coupon's status is "0"; any other status makes both buttons
            // do nothing.
            if (data.status=="0") {
                when (view.id) {
                    R.id.tv_coupon_rule -> {
                        Utils.goWeb("/UI/WebActivity",
                                7, WebUrl.code_7_title, "")
                    }
                    R.id.tv_use ->{
                        // The coupon's type picks the target screen, so types "4" and "7" both
                        // lead to recharge, and a type not listed here ignores the click.
                        when(data.type){
                            "1"->{
                                Utils.goNext("/UI/GoodsOwnerVipActivity")
                            }
                            "2"->{
                            }
                            "4","7"->{
                                Utils.goNext("/UI/RechargeActivity")
                            }
                            "5"->{
                                Utils.goNext("/UI/ZhinengActivity")
                            }
                            "8"->{
                                Utils.goNext("/UI/TransportQueryActivity")
                            }
                        }
                    }
                }
            }
        }

        rl_huozhu_vip.setOnClickListener {
            //跳转续费页面
            ARouter.getInstance().build("/UI/GoodsOwnerVipActivity").navigation()
        }

        ll_tag.setOnClickListener {
            Utils.goNext("/UI/CardTagDetailActivity")
        }
    }

    /**
     * Replaces the coupon list with the server's full result each time it is called; no paging
     * parameters are sent.
     */
    private fun loadCoupon(){
        val params: MutableMap<String, String> = mutableMapOf()
        // getString returns a nullable String; appending "" makes it a non-null String the map can
        // hold.
        params.put("userId", MMKV.defaultMMKV().getString("user_id","")+"")
        viewModel.loadCoupon(params,object : AndCallBackImp<CouponMoudel>() {
            override fun onSuccess(data: CouponMoudel) {

                // Clears and redraws the old items before setNewInstance installs a fresh mutable
                // copy of the response list.
                cardAdapter.data.clear()
                cardAdapter.notifyDataSetChanged()
                cardAdapter.setNewInstance(data.data.toMutableList())

                cardAdapter.loadMoreModule.loadMoreComplete()
                // Calling loadMoreEnd right after loadMoreComplete marks the list as fully loaded,
                // so no further load-more requests are triggered.
                cardAdapter.loadMoreModule.loadMoreEnd(false)
            }

            override fun onError(data: CouponMoudel) {
            }

        })
    }

    //每天首次进入时弹出续费提示
    private fun loadPop(string: String){
        // The stored value is read before any write below, so on the first run first is empty,
        // differs from today, and the dialog shows.
        val first = MMKV.defaultMMKV().getString("card_first","")
        if (StringUtils.isEmpty(first)){
            MMKV.defaultMMKV().putString("card_first","2021-09-02")
        }
        // Compares the stored day with today in yyyy-MM-dd form; for example, a stored day equal
        // to today skips the dialog, and any other value shows it.
        if (first!=TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))) {
            PopUtils.popDialog(this, "温馨提示", "你的货主VIP将于${string}到期，请及时续费，避免影响正常使用。",
                    "关闭", "立即续费", true, object : PopUtils.ClickButton{
                override fun clickSure(sure: String) {
                    ARouter.getInstance().build("/UI/GoodsOwnerVipActivity").navigation()
                }

                override fun clickCancle(cancle: String) {

                }

            })
            // Saves today after showing, so a later resume on the same day finds a match and stays
            // silent.
            MMKV.defaultMMKV().putString("card_first",TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd")))
        }
    }

    //加载货主VIP卡信息
    private fun loadData(){
        val params: MutableMap<String, String> = mutableMapOf()
        params.put("userId", MMKV.defaultMMKV().getString("user_id","")+"")
        // Only the shipperVip part of the response is used, to fill the banner's state and the two
        // fields above.
        viewModel.loadCard(params,object : AndCallBackImp<CardMoudel>() {
            override fun onSuccess(data: CardMoudel) {
                    type = data.data.shipperVip.status
                    endDate = data.data.shipperVip.endDate

                    // Status "0" shows the lapsed style with the end date, "1" shows the active
                    // style plus the renew icon, and "-1" shows the offer to open VIP. Any other
                    // value leaves the banner unchanged.
                    when (type) {
                        "0" -> {
                            rl_huozhu_vip.setBackgroundResource(R.mipmap.huozhu_again)
                            tv_huozhu_vip.text = "于${data.data.shipperVip.endDate}失效"
                            tv_huozhu_vip.setTextColor(Color.parseColor("#99896025"))
                        }
                        "1" -> {
                            iv_xufei.visibility = VISIBLE
                            rl_huozhu_vip.setBackgroundResource(R.mipmap.huozhu_normal)
                            tv_huozhu_vip.text = "将于${data.data.shipperVip.endDate}到期"

                            //每天第一次提示
                            if (AppStringUtils.dayCount(TimeUtils.getNowString().split(" ")[0],data.data.shipperVip.endDate)<7){
                                // Reached when dayCount between today's date (the part before the
                                // space in getNowString's output) and the end date is below 7,
                                // e.g. 3 days left; loadPop then limits the dialog to once a day.
                                loadPop(data.data.shipperVip.endDate)
                            }
                        }
                        "-1" -> {
                            rl_huozhu_vip.setBackgroundResource(R.mipmap.huozhu_open)
                            tv_huozhu_vip.text = "开通货主vip 畅享10大特权"
                        }
                    }
            }
            override fun onError(data: CardMoudel) {
            }

        })
    }

    /**
     * Both requests run on every resume, so coming back from the renewal or recharge screens
     * refreshes the banner and the coupons.
     */
    override fun onResume() {
        super.onResume()
        loadData()
        loadCoupon()
    }
}
