/*
 * Displays one order, received as a serialized OrderFragmentList in the launching intent. For
 * orders with status "1", it also offers the QR code screen and copying of the order number.
 * initData reads the extra into orderFragmentList and fills the text views, while initView wires
 * the title bar and the copy button. Both click handlers run the same check of the current time
 * against the order's start and end dates. Only when that check passes do they navigate to
 * OrderCodeActivity or write to the clipboard.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Message
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.OrderFragmentList
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_order_detail.*
import java.text.SimpleDateFormat

class OrderDetailActivity : BaseActivity<EmptyDataViewModel>() {

    override fun layoutResId(): Int {
        return R.layout.activity_order_detail
    }
    /**
     * Set only in initData and read with !! everywhere, so every use here needs the intent to
     * carry the "OrderFragmentList" extra.
     */
    var orderFragmentList:OrderFragmentList?=null
    override fun providerVMClass(): Class<EmptyDataViewModel>? {return EmptyDataViewModel::class.java }
    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Reads orderFragmentList in its first check, so it needs initData to have run before it.
     */
    override fun initView() {

        removeAllBaseTopLayout()
        base_title.setTitle("订单详情")
        // Only status "1" gets the right-hand title text and a visible copy button; the title's
        // right click listener is attached whatever the status.
        if (orderFragmentList!!.status=="1"){
            base_title.setRightText("二维码")
            fuzhi.visibility=VISIBLE
        }
        base_title.setRightOnClickListener {
            // Both dates are parsed as yyyy-MM-dd in the default time zone, so mBegin and mEnd are
            // the midnights that start those days, in milliseconds.
            val format= SimpleDateFormat("yyyy-MM-dd");
            var date=format.parse(orderFragmentList!!.startDate)
            var mBegin=date.time
            var datey=format.parse(orderFragmentList!!.endDate)
            var mEnd=datey.time
            val currentTime = System.currentTimeMillis();
            // True when now is not later than the start midnight, or is at least one day past the
            // end midnight. For example, with start and end on the same day, taps from just after
            // that midnight until just before the next one skip this branch and open the QR
            // screen.
            if ((mBegin + 1)>currentTime||mEnd + TimeConstants.DAY<=currentTime){
                if (mBegin==mEnd){
                    // Compares the date part of the current time string with startDate, so a
                    // one-day order still passes when the outer test fails on that same calendar
                    // day.
                    if (TimeUtils.getNowString().split(" ")[0]==orderFragmentList!!.startDate){
                        ARouter.getInstance().build("/UI/OrderCodeActivity")
                            .withString("data", "dingdanzhongxin;"+orderFragmentList!!.orderNumber)
                            .navigation()
                        return@setRightOnClickListener
                    }
                }
                // Outside the validity window a dialog says the code cannot be generated; both
                // button callbacks do nothing further.
                PopUtils.popDialog(mContext, "温馨提示", "无法生成，未在订单有效期内。", "取消", "确认", false, object : PopUtils.ClickButton {
                    override fun clickCancle(cancle: String) {
                    }

                    override fun clickSure(sure: String) {
                    }
                })
            }else{
                // Passes a fixed prefix, a semicolon and the order number as the "data" extra that
                // OrderCodeActivity encodes.
                ARouter.getInstance().build("/UI/OrderCodeActivity")
                    .withString("data", "dingdanzhongxin;"+orderFragmentList!!.orderNumber)
                    .navigation()
            }

        }
        base_title.setOnBack()
        // Uses the same validity test as the title button, but a pass copies the order number as
        // plain text to the clipboard instead of opening the QR screen.
        fuzhi.setOnClickListener {
            val format= SimpleDateFormat("yyyy-MM-dd");
            var date=format.parse(orderFragmentList!!.startDate)
            var mBegin=date.time
            var datey=format.parse(orderFragmentList!!.endDate)
            var mEnd=datey.time
            val currentTime = System.currentTimeMillis();
            if ((mBegin + 1)>currentTime||mEnd + TimeConstants.DAY<=currentTime){
                if (mBegin==mEnd){
                    if (TimeUtils.getNowString().split(" ")[0]==orderFragmentList!!.startDate){
                        var cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // 将文本内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("simple text", orderFragmentList!!.orderNumber));
                        Utils.ToastNewShort("复制成功")
                        return@setOnClickListener
                    }
                }
                PopUtils.popDialog(mContext, "温馨提示", "无法生成，未在订单有效期内。", "取消", "确认", false, object : PopUtils.ClickButton {
                    override fun clickCancle(cancle: String) {
                    }

                    override fun clickSure(sure: String) {
                    }
                })
            }else{
                var cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("simple text", orderFragmentList!!.orderNumber));
                Utils.ToastNewShort("复制成功")
            }

        }
    }

    override fun initData() {
        // Casts the serializable extra; if the extra is missing the value is null, and the !! on
        // the next line throws.
        orderFragmentList= getIntent().getSerializableExtra("OrderFragmentList") as OrderFragmentList?
        tv_orderNum.text=orderFragmentList!!.orderNumber
        tv_loadDate.text=orderFragmentList!!.startDate+"至"+orderFragmentList!!.endDate
        tv_productname.text=orderFragmentList!!.goodsName
        tv_product_type.text=orderFragmentList!!.goodsTypeName
        tv_price.text=orderFragmentList!!.salePrice+"元/吨"
        tv_supply.text=orderFragmentList!!.forecaster
        tv_phone.text=orderFragmentList!!.forecasterMobile
        tv_car.text=orderFragmentList!!.numberOfCar+"辆"
        tv_tons.text=orderFragmentList!!.tons+"吨"
        tv_company.text=orderFragmentList!!.companyName
        tv_factory.text=orderFragmentList!!.venderName
        tv_loction.text=orderFragmentList!!.venderAddress
        tv_unload_address.text=orderFragmentList!!.unloadingAddress
        tv_createDate.text=orderFragmentList!!.createDate
        tv_updateDate.text=orderFragmentList!!.operatime
        // The update and failure date rows both show operatime; the status check below decides
        // which of the two rows stays visible.
        tv_faildate.text=orderFragmentList!!.operatime
        tv_remark.text=orderFragmentList!!.remarks
        // Status "0" hides both date rows, "1" hides the failure row and "2" hides the update row;
        // any other value leaves both rows shown.
        when (orderFragmentList!!.status) {
             "0" ->
             {
                 ll_update.visibility=GONE
                 ll_faildate.visibility=GONE
             }
             "1" -> ll_faildate.visibility=GONE
             "2" -> ll_update.visibility=GONE
        }
        // Loads the order's picture into iv_status through GlideUtils, passing
        // R.mipmap.order_zanwu as the last argument.
        GlideUtils.loadImg(mContext, orderFragmentList!!.pic, iv_status, R.mipmap.order_zanwu)
    }
}
