/*
 * Shows one loading appointment. It arrives as a Bundle under the intent extra "data", which holds
 * a Parcelable Loading under the same key. initData fills the text views and loads four document
 * images through GlideUtils. It makes each image open a preview only when its URL is non-empty,
 * and it finally picks a status stamp image from the status code. EmptyDataViewModel is only
 * handed to the base class; nothing is fetched here.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Loading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_load_detail.*

class LoadingDetailActivity : BaseActivity<EmptyDataViewModel>() {
    override fun layoutResId(): Int {
        return R.layout.activity_load_detail

    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    override fun providerVMClass(): Class<EmptyDataViewModel>? {
        return EmptyDataViewModel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("装货详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        val bundle = intent.getBundleExtra("data")
        // bundle!! throws if the extra is missing, but loadingData itself may still be null. The
        // text lines therefore use ?., and in that case each view is given null text.
        val loadingData = bundle!!.getParcelable<Loading>("data")
        findViewById<TextView>(R.id.tv_plateNum).text = loadingData?.divernumber
        findViewById<TextView>(R.id.tv_createDate).text = loadingData?.createDate
        findViewById<TextView>(R.id.tv_appointmentdate).text = loadingData?.appointmentdate
        findViewById<TextView>(R.id.tv_driver).text = loadingData?.driver
        findViewById<TextView>(R.id.tv_mobile).text = loadingData?.driverMobile
        findViewById<TextView>(R.id.tv_venderName).text = loadingData?.vendername
        findViewById<TextView>(R.id.tv_companyName).text = loadingData?.companyname
        findViewById<TextView>(R.id.tv_appointmnetProduct).text = loadingData?.appointmentproduct
        // A tons value is shown as its toString followed by 吨. A null record or null tons produces
        // "null吨".
        findViewById<TextView>(R.id.tv_tons).text = loadingData?.tons.toString() + "吨"
        // toString turns a null address into the text "null" before formatString sees it, so
        // formatString never receives a Kotlin null.
        findViewById<TextView>(R.id.tv_venderAddress).text =
            TextsUtils.formatString(loadingData?.venderAddress.toString())
        findViewById<TextView>(R.id.tv_appointAddress).text =
            TextsUtils.formatString(loadingData?.appointAdress.toString())
        findViewById<TextView>(R.id.tv_updateDate).text = loadingData?.updateDate
        findViewById<TextView>(R.id.tv_remark).text =
            TextsUtils.formatString(loadingData?.reason.toString())

        // All four calls pass mContext, a URL field, the target ImageView and the same invoice_que
        // resource. They differ only in the field and the view.
        GlideUtils.loadImg(
            mContext,
            loadingData?.itineraryCard,
            iv_epiPic1,
            R.mipmap.invoice_que
        )
        GlideUtils.loadImg(
            mContext,
            loadingData?.healthCard,
            iv_epiPic2,
            R.mipmap.invoice_que
        )
        GlideUtils.loadImg(
            mContext,
            loadingData?.covidCertificate,
            iv_epiPic3,
            R.mipmap.invoice_que
        )
        GlideUtils.loadImg(
            mContext,
            loadingData?.contiguityInspection,
            iv_epiPic4,
            R.mipmap.invoice_que
        )


        // The listener captures loadingData. Its !! only fails when the image is tapped, not while
        // the screen is built. An empty URL shows a toast instead of a preview.
        iv_epiPic1.setOnClickListener {
            if (StringUtils.isEmpty(loadingData!!.itineraryCard)) {
                Utils.ToastNewLong("暂无图片")
            } else {
                // previewImg takes a list, so the single URL is wrapped in a one-item list, and
                // mContext is cast to Activity for the call.
                val list = ArrayList<String>()
                list.add(loadingData!!.itineraryCard)
                Utils.previewImg(mContext as Activity, list)
            }
        }

        // This uses the same empty check and preview flow as the first image, here for healthCard.
        iv_epiPic2.setOnClickListener {
            if (StringUtils.isEmpty(loadingData!!.healthCard)) {
                Utils.ToastNewLong("暂无图片")
            } else {
                val list = ArrayList<String>()
                list.add(loadingData!!.healthCard)
                Utils.previewImg(mContext as Activity, list)
            }
        }


        // This uses the same flow for covidCertificate.
        iv_epiPic3.setOnClickListener {
            if (StringUtils.isEmpty(loadingData!!.covidCertificate)) {
                Utils.ToastNewLong("暂无图片")
            } else {
                val list = ArrayList<String>()
                list.add(loadingData!!.covidCertificate)
                Utils.previewImg(mContext as Activity, list)
            }
        }


        // This uses the same flow for contiguityInspection.
        iv_epiPic4.setOnClickListener {
            if (StringUtils.isEmpty(loadingData!!.contiguityInspection)) {
                Utils.ToastNewLong("暂无图片")
            } else {
                val list = ArrayList<String>()
                list.add(loadingData!!.contiguityInspection)
                Utils.previewImg(mContext as Activity, list)
            }
        }


        // Status stamp image for the loading status
        when (loadingData?.status) {
            "1" -> {
                // Status "1" gets the waiting stamp. A status not listed in this when, or a null
                // record, leaves imageView31 unchanged.
                GlideUtils.loadId(activity, R.mipmap.wait_load_pic, imageView31)
            }

            "3", "5", "6" -> {
                // Codes 3, 5 and 6 all share the finished stamp.
                GlideUtils.loadId(activity, R.mipmap.finish_load_pic, imageView31)
            }

            "9" -> {
                GlideUtils.loadId(activity, R.mipmap.wait_agree_pic, imageView31)
                // Only status 9 hides the update-date row, so the tv_updateDate text set above is
                // not visible in that case.
                val updateLay = findViewById<LinearLayout>(R.id.ll_updateDate)
                updateLay.visibility = GONE
            }
            "11", "12", "7" -> {
                // Codes 11, 12 and 7 all map to the failed stamp.
                GlideUtils.loadId(activity, R.mipmap.fail_unload_pic, imageView31)
            }
        }

    }
}
