/*
 * Shows the stored details of one emissions report, passed in the Intent as an EnvironmentData,
 * including two photos that open a preview when tapped. initView only sets up the title bar, and
 * initData does the rest. It copies the record's text fields into the tv_ views and decodes the
 * fuel-type and plate-colour codes with the same tables as EmissionsQueryResultsActivity. It also
 * loads both images through GlideUtils and keeps their sources in a list for the preview.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.EnvironmentData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PoundDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class EnvironmentDetailActivity : BaseActivity<PoundDetailViewMoudel>() {

    private var poundListContent: EnvironmentData? = null
    /**
     * Holds the two image sources in display order. The click handlers depend on vehicleLicense
     * being at index 0 and inventory at index 1.
     */
    private var images: ArrayList<String> = ArrayList()

    override fun processHandlerMsg(msg: Message) {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("排放上报详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        // This is a non-null cast, so a missing "environmentData" extra or an extra of another
        // type makes it throw, and the screen cannot be filled in without it.
        poundListContent = intent.getSerializableExtra("environmentData") as EnvironmentData
        // tv_5 and tv_7 are not filled here because they show decoded codes, which are set by the
        // when blocks below.
        findViewById<TextView>(R.id.tv_1).setText(poundListContent!!.platenum)
        findViewById<TextView>(R.id.tv_2).setText(poundListContent!!.createDate)
        findViewById<TextView>(R.id.tv_3).setText(poundListContent!!.engineNumber)
        findViewById<TextView>(R.id.tv_4).setText(poundListContent!!.vehicleIdentificationNumber)
        findViewById<TextView>(R.id.tv_6).setText(poundListContent!!.registerDate)
        findViewById<TextView>(R.id.tv_8).setText(poundListContent!!.updateDate)
        findViewById<TextView>(R.id.tv_9).setText(poundListContent!!.remark)
        // Matching is by exact string with no else branch, so an unknown or null fuelType leaves
        // tv_5 with its layout text.
        when (poundListContent!!.fuelType) {
            "1" -> {
                findViewById<TextView>(R.id.tv_5).setText("柴油国6")
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_5).setText("汽油国6")
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_5).setText("天然气国6")
            }
            "4" -> {
                findViewById<TextView>(R.id.tv_5).setText("柴油国5")
            }
            "5" -> {
                findViewById<TextView>(R.id.tv_5).setText("天然气国5")
            }
            "6" -> {
                findViewById<TextView>(R.id.tv_5).setText("汽油国5")
            }
            "7" -> {
                findViewById<TextView>(R.id.tv_5).setText("国4及以下")
            }
            "8" -> {
                findViewById<TextView>(R.id.tv_5).setText("电动")
            }
            "9" -> {
                findViewById<TextView>(R.id.tv_5).setText("其他")
            }
            "10" -> {
                findViewById<TextView>(R.id.tv_5).setText("混动")
            }
        }
        // Only "1" to "5" are mapped; any other plateColor leaves tv_7 unchanged.
        when (poundListContent!!.plateColor) {
            "1" -> {
                findViewById<TextView>(R.id.tv_7).setText("黄色")
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_7).setText("新能源")
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_7).setText("白色")
            }
            "4" -> {
                findViewById<TextView>(R.id.tv_7).setText("黑色")
            }
            "5" -> {
                findViewById<TextView>(R.id.tv_7).setText("其他")
            }
        }
        GlideUtils.loadImg(mContext, poundListContent!!.vehicleLicense, findViewById<ImageView>(R.id.iv_1), R.mipmap.certificate_pic)
        GlideUtils.loadImg(mContext, poundListContent!!.inventory, findViewById<ImageView>(R.id.iv_2), R.mipmap.certificate_pic)
        // Appended in the same order as the two loadImg calls above, so each ImageView's preview
        // index points at its own picture. Because the list is a field, a second run of initData
        // would append both again, while the handlers would still use only indices 0 and 1.
        images.add(poundListContent!!.vehicleLicense)
        images.add(poundListContent!!.inventory)
        // The preview gets the whole list plus a start index: iv_1 starts at 0 (vehicleLicense)
        // and iv_2 at 1 (inventory). mContext is cast to Activity here, so it must be an Activity
        // instance, or the tap throws a ClassCastException.
        findViewById<ImageView>(R.id.iv_1).setOnClickListener(View.OnClickListener { Utils.previewImg(mContext as Activity, images, 0) })
        findViewById<ImageView>(R.id.iv_2).setOnClickListener(View.OnClickListener { Utils.previewImg(mContext as Activity, images, 1) })

    }

    override fun providerVMClass(): Class<PoundDetailViewMoudel>? {
        return PoundDetailViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_environ_detail
    }

}
