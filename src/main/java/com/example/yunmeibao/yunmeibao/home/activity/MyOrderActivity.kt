/*
 * Screen of waybill entry points, where each of six rows opens another screen by route path. Every
 * time it resumes and the user is logged in, it asks the view model whether the stored user id
 * holds shipper VIP. On success, if the expiry is under seven days away, loadPop may show a
 * renewal dialog whose confirm button opens the VIP purchase route. A date kept in MMKV under
 * "myorder_first" limits how often that dialog appears.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.GoodsVipPayViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.HashMap

class MyOrderActivity: BaseActivity<GoodsVipPayViewMoudel>() {
    private var isVip=true
    private var endData=""
    override fun layoutResId(): Int {
        return R.layout.activity_myorder
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("我的运单")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // Listeners are bound here, after the layout and title are set up, so each row gets one
        // click handler.
        initEvent()
    }

    private fun initEvent(){
        // Each row passes a route string to Utils.goNext; the Zhuang rows use the matching Zhuang
        // route.
        findViewById<LinearLayout>(R.id.ll_yuyue).setOnClickListener {
            Utils.goNext("/UI/OwnerVipDetailActivity")
        }
        findViewById<LinearLayout>(R.id.ll_paidui).setOnClickListener {
            Utils.goNext("/UI/QueueInfoActivity")
        }
        findViewById<LinearLayout>(R.id.ll_baobiao).setOnClickListener {
            Utils.goNext("/UI/ReportInfoActivity")
        }
        findViewById<LinearLayout>(R.id.ll_yuyueZhuang).setOnClickListener {
            Utils.goNext("/UI/OwnerVipDetailZhuangActivity")
        }
        findViewById<LinearLayout>(R.id.ll_paiduiZhuang).setOnClickListener {
            Utils.goNext("/UI/QueueInfoZhuangActivity")
        }
        findViewById<LinearLayout>(R.id.ll_baobiaoZhuang).setOnClickListener {
            Utils.goNext("/UI/ReportInfoZhuangActivity")
        }
    }

    private fun checkHasShipperVip(){
        if (Utils.checkLogin()) {
            var params: MutableMap<String, String> = HashMap()
            var userData = MMKV.defaultMMKV().getString("user_id", "")
            // Appending an empty string gives a non-null value, so a null lookup becomes the text
            // "null" rather than failing.
            params["userId"] = userData + ""
            getViewModel().checkHasShipperVip(params, object : AndCallBackImp<IsVIPMoudel>() {
                override fun onSuccess(data: IsVIPMoudel) {
                    isVip=true
                    endData=data.data.endDate
                    // Takes the date part of the current time by splitting at the space and
                    // compares it with the expiry. For example, today the 10th and expiry the 15th
                    // gives a count of 5, which is under 7, so the dialog is considered.
                    if(AppStringUtils.dayCount(TimeUtils.getNowString().split(" ")[0],endData)<7){
                        loadPop(endData)
                    }
                }

                override fun onError(data: IsVIPMoudel) {
                    isVip=false
                }

            })

        }
    }


    // Shows the VIP renewal reminder at most once per day
    private fun loadPop(endDate: String?) {
        var showDate = MMKV.defaultMMKV().getString("myorder_first", "")
        if (StringUtils.isEmpty(showDate)) {
            MMKV.defaultMMKV().putString("myorder_first", "2021-09-02")
        }
        // Compares against the value read before the write above, so on a first run the empty
        // value differs from today and the dialog shows.
        if(showDate!=TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))){
            PopUtils.popDialog(this, "温馨提示","你的货主VIP将于"+endDate+"到期，请及时续费，避免影响正常使用。",  "关闭", "立即续费", true, object : PopUtils.ClickButton {
                override fun clickSure(clickString: String?) {
                    ARouter.getInstance().build("/UI/GoodsOwnerVipActivity").navigation()
                }
                override fun clickCancle(clickString: String?) {
                }
            })
            // Recording today makes later resumes on the same day skip the dialog.
            MMKV.defaultMMKV().putString("myorder_first",TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd")))
        }
    }

    override fun initData() {
    }


    override fun onResume() {
        super.onResume()
        // Checking on every resume re-reads VIP status after the user returns, for example from
        // the renewal screen.
        checkHasShipperVip()
    }
    /**
     * Supplies the class BaseActivity uses for this screen's view model.
     */
    override fun providerVMClass(): Class<GoodsVipPayViewMoudel>? {
        return GoodsVipPayViewMoudel::class.java
    }
}
