/*
 * Shows the shipper VIP screen: the user's name and masked phone from MMKV, a grid of feature
 * tiles, three purchase options and the current VIP status. initData fills the grid and then calls
 * initEvent to attach click handlers. onResume asks the view model for VIP status each time the
 * screen comes to the foreground, including after returning from the payment screen that the buy
 * options open. The status callback stores the expiry date in endData and switches the status
 * text, the iv_status image and the visibility of iv_use.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.graphics.Paint
import android.os.Message

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.adapter.VipAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.SignMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.GoodsVipPayViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_goods_owner_vip.*

class GoodsOwnerVipActivity : BaseActivity<GoodsVipPayViewMoudel>() {
    // Tiles are added in display order in initData and handed to vipAdapter, so their order here
    // is their order in the grid.
    private val vipTools = ArrayList<SignMoudel>()
    // Expiry date string from the last successful status check; it stays empty until one succeeds.
    private var endData = ""

    private val vipAdapter by lazy { VipAdapter() }
    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this).init()
    }

    override fun initData() {
        tv_name.text = MMKV.defaultMMKV().getString("realityname", "")
        // replaceRange(3..6) replaces indices 3 through 6 inclusive, so four characters become
        // "****", e.g. "13812345678" becomes "138****5678". A stored number shorter than 7
        // characters makes replaceRange throw IndexOutOfBoundsException.
        if (MMKV.defaultMMKV().getString("user_phone", "") != "") {
            // Mask the middle digits of the phone number
            tv_phone.text = "TEL：" + MMKV.defaultMMKV().getString("user_phone", "").toString().replaceRange(
                3..6,
                "****"
            )

        }


        // Sixteen tiles in a 4-column grid give four full rows.
        vipTools.add(SignMoudel("1", "全程追踪", R.mipmap.goods_owner_1, -1))
        vipTools.add(SignMoudel("1", "车辆状态", R.mipmap.goods_owner_2, -1))
        vipTools.add(SignMoudel("1", "实时位置", R.mipmap.goods_owner_3, -1))
        vipTools.add(SignMoudel("1", "停车报警", R.mipmap.goods_owner_4, -1))
        vipTools.add(SignMoudel("1", "排队权限", R.mipmap.goods_owner_5, -1))
        vipTools.add(SignMoudel("1", "排队情况", R.mipmap.goods_owner_6, -1))
        vipTools.add(SignMoudel("1", "一键拨打", R.mipmap.goods_owner_7, -1))
        vipTools.add(SignMoudel("1", "电子磅单", R.mipmap.goods_owner_8, -1))
        vipTools.add(SignMoudel("1", "运单状态", R.mipmap.goods_owner_9, -1))
        vipTools.add(SignMoudel("1", "未来运单", R.mipmap.goods_owner_10, -1))
        vipTools.add(SignMoudel("1", "历史运单", R.mipmap.goods_owner_11, -1))
        vipTools.add(SignMoudel("1", "报表管理", R.mipmap.goods_owner_12, -1))
        vipTools.add(SignMoudel("1", "路线偏离", R.mipmap.goods_owner_13, -1))
        vipTools.add(SignMoudel("1", "GPS监控", R.mipmap.goods_owner_14, -1))
        vipTools.add(SignMoudel("1", "会员积分", R.mipmap.goods_owner_15, -1))
        vipTools.add(SignMoudel("1", "敬请期待", R.mipmap.goods_owner_16, -1))


        // A span count of 4 places the tiles four per row.
        owner_vip_recycle.layoutManager = GridLayoutManager(activity, 4)
        owner_vip_recycle.adapter = vipAdapter


        vipAdapter.setNewInstance(vipTools)
        // Listeners are attached only after the grid and text views are set up.
        initEvent()
    }

    private fun checkHasShipperVip() {
        // When the user is not logged in, no request is sent and the status views keep their
        // layout defaults.
        if (!Utils.checkLogin())
            return

        val map = HashMap<String, String>()
        // Appending "" turns the nullable getString result into a non-null String; a null value
        // would become the text "null".
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""

        viewModel.checkHasShipperVip(map, object : AndCallBackImp<IsVIPMoudel>() {
            override fun onSuccess(data: IsVIPMoudel) {
                endData = data.data.endDate

                // getNowString has a date part and a time part separated by a space, and split("
                // ")[0] keeps the date part. dayCount is then given today's date and the expiry
                // date, and its result is compared with 7.
                if (AppStringUtils.dayCount(TimeUtils.getNowString().split(" ")[0], endData) < 7) {
                    tv_time.text = "货主VIP至：" + endData
                    iv_use.visibility = VISIBLE
                    iv_status.setBackgroundResource(R.mipmap.goods_owner_19)

                } else {
                    tv_time.text = "货主VIP至：" + endData
                    iv_use.visibility = VISIBLE
                    iv_status.setBackgroundResource(R.mipmap.goods_owner_19)
                }


            }

            // Any error is shown as "no VIP", and iv_use is hidden so the order-list shortcut
            // cannot be reached.
            override fun onError(data: IsVIPMoudel) {
                tv_time.text = "暂未开通货主VIP服务"
                iv_use.visibility = GONE
                iv_status.setBackgroundResource(R.mipmap.goods_owner_21)
            }
        }
        )
    }

    private fun initEvent() {
        // Strike through the original prices
        tv_yuan_price1.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_yuan_price2.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_yuan_price3.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        iv_back.setOnClickListener {
            finish()
        }
        // Each option passes its month count ("1", "6" or "12") as a string extra. It also gives
        // its own row the goods_owner_22 background and the other two rows goods_owner_23, so only
        // the last tapped option is highlighted.
        rl_gobuy1.setOnClickListener {
            ARouter.getInstance().build("/UI/GoodsOwnerPayActivity").withString("month","1").navigation()
            ll_gobuy1.setBackgroundResource(R.mipmap.goods_owner_22)
            ll_gobuy2.setBackgroundResource(R.mipmap.goods_owner_23)
            ll_gobuy3.setBackgroundResource(R.mipmap.goods_owner_23)
        }

        rl_gobuy2.setOnClickListener {
            ARouter.getInstance().build("/UI/GoodsOwnerPayActivity").withString("month","6").navigation()
            ll_gobuy1.setBackgroundResource(R.mipmap.goods_owner_23)
            ll_gobuy2.setBackgroundResource(R.mipmap.goods_owner_22)
            ll_gobuy3.setBackgroundResource(R.mipmap.goods_owner_23)
        }

        rl_gobuy3.setOnClickListener {
            ARouter.getInstance().build("/UI/GoodsOwnerPayActivity").withString("month","12").navigation()
            ll_gobuy1.setBackgroundResource(R.mipmap.goods_owner_23)
            ll_gobuy2.setBackgroundResource(R.mipmap.goods_owner_23)
            ll_gobuy3.setBackgroundResource(R.mipmap.goods_owner_22)
        }
        iv_wenhao.setOnClickListener {
            // Opens the VIP benefits page in the routed web screen with a fixed title.
            Utils.goWeb(
                "/UI/WebActivity",
                WebUrl.code_dynamic,
                "货主VIP权益",
                "http://yundao.example//file/shopvip/index.html"
            )
        }
        // iv_use is visible only after a successful status check, and tapping it opens the order
        // list.
        iv_use.setOnClickListener {
            ARouter.getInstance().build("/UI/MyOrderActivity").navigation()
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }


    override fun onResume() {
        super.onResume()

        // Re-querying here means the expiry text and icons reflect any change made while another
        // screen was on top.
        checkHasShipperVip()
    }


    override fun layoutResId(): Int {
        return R.layout.activity_goods_owner_vip
    }

    // Supplies the view model class behind viewModel, which checkHasShipperVip uses.
    override fun providerVMClass(): Class<GoodsVipPayViewMoudel> {
        return GoodsVipPayViewMoudel::class.java
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
