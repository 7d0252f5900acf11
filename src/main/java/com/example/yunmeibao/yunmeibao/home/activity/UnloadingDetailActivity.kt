/*
 * Shows one unloading record passed in the launching intent and loads its seal pictures from the
 * view model. initData reads the parcel, fills the text views and status image, and keeps id,
 * rough, tare and the pound picture for the modify button. getSealInfo sends whatever the
 * appointment-number view holds at call time, so it depends on that view already being filled. The
 * screen is registered on EventBus from initView until onDestroy, and closes itself when the
 * string "needFinished" is posted.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SealPicturedetAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.SealdetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_unload_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnloadingDetailActivity : BaseActivity<UnloadDetailViewMoudel>() {
    /**
     * Copied from the parcel in initData and forwarded unchanged to the modify screen; they stay
     * empty until then and become null if the parcel field is null.
     */
    private var id_2: String? = ""
    private var rough: String? = ""
    private var tare: String? = ""
    private var poundPic: String? = ""

    /**
     * Holds only the pound picture, which is why its preview always opens at index 0.
     */
    private var images: ArrayList<String> = ArrayList()
    /**
     * Seal picture URLs in the order they are added; the same list feeds the adapter and the
     * preview, so a tapped position indexes the right image.
     */
    private var imagesseal: ArrayList<String> = ArrayList()
    private val sealPictureAdapter: SealPicturedetAdapter by lazy { SealPicturedetAdapter() }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("卸货详情")
        base_title.setOnBack()
        // Paired with unregister in onDestroy; the bus keeps a reference to this activity while it
        // is registered.
        EventBus.getDefault().register(this)
        initEvent()
    }

    private fun initEvent() {
        // Six pictures per grid row.
        rey_view_pic.layoutManager = GridLayoutManager(activity, 6)
        rey_view_pic.adapter = sealPictureAdapter
        sealPictureAdapter.setOnItemClickListener { adapter, view, position ->
            Utils.previewImg(mContext as Activity, imagesseal, position) }
        btn_modify.setOnClickListener {
            // Sends the values last stored by initData, so nulls are passed on when the parcel
            // lacked them.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/UI/ModifyPoundActivity")
                    .withString("id",id_2)
                    .withString("rough",rough)
                    .withString("tare",tare)
                    .withString("poundPic",poundPic)
                    .navigation()
        }

        getSealInfo()
    }

    private fun getSealInfo() {
        var params: MutableMap<String, String> = HashMap()
        // The request key is the current text of the appointment-number view, empty if initData
        // has not set it yet.
        params["appointmentNum"] = tv_appointmentnum.text.toString()
        viewModel.getSealInfo(params,object : AndCallBackImp<SealdetailMoudel>(){
            override fun onSuccess(data: SealdetailMoudel) {
                // Each comma becomes three spaces, so "A,B" is shown as "A   B".
                tv_codeDec.text = data.data.codeDec.replace(",", "   ")
                // The first picture is added without a check, while the rest are added only when
                // non-empty; with picOne and picThree set, the list is [picOne, picThree] and
                // preview position 1 is picThree.
                imagesseal.add(data.data.picOne)
                if (!StringUtils.isEmpty(data.data.picTwo)) imagesseal.add(data.data.picTwo)
                if (!StringUtils.isEmpty(data.data.picThree)) imagesseal.add(data.data.picThree)
                if (!StringUtils.isEmpty(data.data.picFour)) imagesseal.add(data.data.picFour)
                if (!StringUtils.isEmpty(data.data.picFive)) imagesseal.add(data.data.picFive)
                if (!StringUtils.isEmpty(data.data.picSix)) imagesseal.add(data.data.picSix)
                if (!StringUtils.isEmpty(data.data.picSeven)) imagesseal.add(data.data.picSeven)
                if (!StringUtils.isEmpty(data.data.picEight)) imagesseal.add(data.data.picEight)
                if (!StringUtils.isEmpty(data.data.picNine)) imagesseal.add(data.data.picNine)
                if (!StringUtils.isEmpty(data.data.picTen)) imagesseal.add(data.data.picTen)
                if (!StringUtils.isEmpty(data.data.picEleven)) imagesseal.add(data.data.picEleven)
                if (!StringUtils.isEmpty(data.data.picTwelve)) imagesseal.add(data.data.picTwelve)
                if (!StringUtils.isEmpty(data.data.picThirteen)) imagesseal.add(data.data.picThirteen)
                if (!StringUtils.isEmpty(data.data.picFourteen)) imagesseal.add(data.data.picFourteen)
                if (!StringUtils.isEmpty(data.data.picFifteen)) imagesseal.add(data.data.picFifteen)
                if (!StringUtils.isEmpty(data.data.picSixteen)) imagesseal.add(data.data.picSixteen)
                if (!StringUtils.isEmpty(data.data.picSeventeen)) imagesseal.add(data.data.picSeventeen)
                if (!StringUtils.isEmpty(data.data.picEighteen)) imagesseal.add(data.data.picEighteen)
                // Hands the collected URLs to the grid adapter.
                sealPictureAdapter.addData(imagesseal)
            }

            override fun onError(data: SealdetailMoudel) {
                // Shows the message carried in the error response.
                Utils.ToastNewShort(data.msg)
            }

        })
    }

    override fun initData() {
        // The !! throws if the intent has no "data" bundle; a missing parcel inside it only makes
        // data null.
        var bundle = intent.getBundleExtra("data")
        var data = bundle!!.getParcelable<Unloading>("data")
        id_2 = data?.id
        tv_plateNum.text = data?.platenum
        tv_appointmentnum.text = data?.appointmentnum
        tv_createDate.text = data?.createDate
        tv_appointmentdate.text = data?.appointmentdate
        tv_driver.text = data?.driverName
        tv_mobile.text = data?.mobile
        tv_venderName.text = data?.venderName
        tv_companyName.text = data?.companyName
        tv_mine.text = data?.mine
        tv_appointmnetProduct.text = data?.appointmnetProduct
        this.rough = data?.rough
        this.tare = data?.tare
        this.poundPic = data?.poundPic
        // With tons 30, rough 45 and tare 15 this reads "30吨(毛重:45吨 皮重:15吨)"; a null tons renders
        // as "null" through toString.
        tv_tons.text = data?.tons.toString() + "吨(毛重:" + data?.rough + "吨 皮重:" + data?.tare + "吨)"
        // toString on a null address yields the text "null" before formatting.
        tv_venderAddress.text = TextsUtils.formatString(data?.venderAddress.toString())
        tv_appointAddress.text = TextsUtils.formatString(data?.appointAddress.toString())
        tv_updateDate.text = data?.updateDate
        tv_miningTime.text = data?.miningTime
        tv_remark.text = TextsUtils.formatString(data?.remark.toString())
        GlideUtils.loadImg(activity, data?.poundPic, iv_poundPic, R.mipmap.certificate_pic)
        // The pound picture is added only when non-null, so images may stay empty.
        data?.poundPic?.let { images.add(it) }
        iv_poundPic.setOnClickListener {
            // An empty pound picture shows a toast instead of opening an empty preview.
            if (StringUtils.isEmpty(data!!.poundPic)) {
                Utils.ToastNewLong("暂无图片")
            } else {
                Utils.previewImg(activity, images, 0)
            }
        }
        // The signature row becomes visible only when a signature is present, while the click
        // listener below is set in either case.
        if (!StringUtils.isEmpty(data?.signaturePic)) {
            ll_driversign.visibility = VISIBLE
            GlideUtils.loadImg(activity, data?.signaturePic, iv_driversign, R.mipmap.certificate_pic)
        }
        iv_driversign.setOnClickListener {
            // Builds a fresh one-item list on each click, separate from the field of the same
            // name.
            var images: ArrayList<String> = ArrayList()
            images.add(data?.signaturePic!!)
            Utils.previewImg(activity, images, 0)
        }

        // Maps each status code to a status image; only "3" also shows the modify button, and
        // unknown codes leave the view unchanged.
        when (data?.status) {
            "1" -> {
                GlideUtils.loadId(activity, R.mipmap.wait_agree_pic, iv_status)
            }
            "2" -> {
                GlideUtils.loadId(activity, R.mipmap.fail_unload_pic, iv_status)
            }
            "3" -> {
                GlideUtils.loadId(activity, R.mipmap.wait_unload_pic, iv_status)
                btn_modify.visibility = VISIBLE
            }
            "4" -> {
                GlideUtils.loadId(activity, R.mipmap.fail_unload_pic, iv_status)
            }
            "5" -> {
                GlideUtils.loadId(activity, R.mipmap.finish_load_pic, iv_status)
            }
            "6" -> {
                GlideUtils.loadId(activity, R.mipmap.wait_agree_pic, iv_status)
            }
            "7" -> {
                GlideUtils.loadId(activity, R.mipmap.fail_unload_pic, iv_status)
            }
            "8" -> {
                GlideUtils.loadId(activity, R.mipmap.unloading_pic, iv_status)
            }
            else -> {

            }
        }
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    override fun providerVMClass(): Class<UnloadDetailViewMoudel>? {
        return UnloadDetailViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_unload_detail
    }

    /**
     * Delivered on the main thread for any posted String; only "needFinished" has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsg(msg: String) {
        when (msg) {
            "needFinished" -> {
                finish()
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
