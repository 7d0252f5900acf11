/*
 * Shows one Trackdata record, passed in the launching intent under the key "data", on a single
 * detail screen. initData fills the text views from the record's fields and loads its picture and
 * xiePicture URLs into two image views. It then picks a status icon from the record's status code.
 * Tapping either image opens a preview of that one URL. The view model is EmptyDataViewModel, and
 * processHandlerMsg ignores messages.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Trackdata
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class OrderTrackDetailActivity : BaseActivity<EmptyDataViewModel>() {

    override fun layoutResId(): Int = R.layout.activity_ordertrack_detail

    override fun initView() {
        // The base top layout is removed, and the BaseTitle from this layout gets the 运单详情 title
        // and setOnBack.
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("运单详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    /**
     * No handler messages are used by this screen.
     */
    override fun processHandlerMsg(msg: Message) {

    }

    override fun initData() {
        // The cast is to a non-null type, so a missing or wrong-type extra throws here. The later
        // ?. and !! uses therefore always see a non-null record.
        val data = intent.getSerializableExtra("data") as Trackdata
        findViewById<TextView>(R.id.tv_plateNum).text = data?.divernumber
        findViewById<TextView>(R.id.tv_appointnum).text = data?.appointmentnum
        findViewById<TextView>(R.id.tv_createDate).text = data?.createDate
        findViewById<TextView>(R.id.tv_appointmentdate).text = data?.appointmentdate
        findViewById<TextView>(R.id.tv_driver).text = data?.driver
        findViewById<TextView>(R.id.tv_mobile).text = data?.driverMobile
        findViewById<TextView>(R.id.tv_venderName).text = data?.vendername
        findViewById<TextView>(R.id.tv_companyName).text = data?.companyname
        findViewById<TextView>(R.id.tv_appointmnetProduct).text = data?.appointmentproduct
        // tons is turned into text with toString and gets the 吨 unit appended, so the shown number
        // format follows that field's type.
        findViewById<TextView>(R.id.tv_tons).text = data?.tons.toString() + "吨"
        // Each address and the remark go through toString before TextsUtils.formatString, so a
        // null field reaches formatString as the text "null".
        findViewById<TextView>(R.id.tv_venderAddress).text = TextsUtils.formatString(data?.venderAddress.toString())
        findViewById<TextView>(R.id.tv_saleReceiveAddress).text = TextsUtils.formatString(data?.saleReceiveAddress.toString())
        findViewById<TextView>(R.id.tv_appointAddress).text = TextsUtils.formatString(data?.appointAdress.toString())
        findViewById<TextView>(R.id.tv_updateDate).text = data?.updateDate
        findViewById<TextView>(R.id.tv_remark).text = TextsUtils.formatString(data?.reason.toString())
        // Both images pass R.mipmap.invoice_que as the last argument to GlideUtils.loadImg.
        GlideUtils.loadImg(mContext, data?.picture, findViewById<ImageView>(R.id.iv_zhuangPic), R.mipmap.invoice_que)
        GlideUtils.loadImg(mContext, data?.xiePicture, findViewById<ImageView>(R.id.iv_xiePic), R.mipmap.invoice_que)
        // The listener captures data, so a tap previews this record's picture as a one-item list.
        // The !! cannot fail, because the cast above already rejects null.
        findViewById<ImageView>(R.id.iv_zhuangPic).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val arrs = ArrayList<String>()
                arrs.add(data!!.picture)
                Utils.previewImg(mContext as Activity, arrs)
            }
        })
        findViewById<ImageView>(R.id.iv_xiePic).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val arrs = ArrayList<String>()
                arrs.add(data!!.xiePicture)
                Utils.previewImg(mContext as Activity, arrs)
            }
        })
        // The status string selects the state icon, and codes 7, 12 and 11 share one icon. Any
        // other value, such as "2" or null, leaves iv_state as the layout defines it.
        when (data?.status) {
            "1" -> GlideUtils.loadId(getActivity(), R.mipmap.wait_load_pic, findViewById<ImageView>(R.id.iv_state))//待装货 1
            "3" -> GlideUtils.loadId(getActivity(), R.mipmap.finish_load_pic, findViewById<ImageView>(R.id.iv_state))//已装货 3
            "5" -> GlideUtils.loadId(getActivity(), R.mipmap.icon_in_load, findViewById<ImageView>(R.id.iv_state))//装货中 5
            "6" -> GlideUtils.loadId(getActivity(), R.mipmap.icon_in_transport, findViewById<ImageView>(R.id.iv_state))//运输中 6
            "7", "12", "11" -> GlideUtils.loadId(getActivity(), R.mipmap.fail_unload_pic, findViewById<ImageView>(R.id.iv_state))//已拒收 7 12 11
            "9" -> {
                GlideUtils.loadId(getActivity(), R.mipmap.wait_agree_pic, findViewById<ImageView>(R.id.iv_state))//待同意 9
                // Only status 9 hides the ll_updateDate row. For every other status the row keeps
                // its layout visibility.
                findViewById<LinearLayout>(R.id.ll_updateDate).setVisibility(GONE)
            }
        }
    }

    override fun providerVMClass(): Class<EmptyDataViewModel> = EmptyDataViewModel::class.java
}
