/*
 * Shows a weigh ticket (tons, location and photo) for a record passed in the "data" extra, and for
 * types "1" and "2" lets the user approve the appointment. initData chooses where the ticket comes
 * from: fields already carried by the record, or a server lookup by id when a ShipperUpload
 * arrives with type "2". Every path ends in showPound, which fills the views and records the
 * picture for the preview tap. agree sends the record id to one of two endpoints chosen by type,
 * and closes the screen on success.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PoundIfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload
import com.example.yunmeibao.yunmeibao.home.moudel.Trackdata
import com.example.yunmeibao.yunmeibao.home.viewmoudel.LoadPoundViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_appoint_agree_pound.*

/**
 * 批准预约的磅单信息（type 1 卸货，2 装货，3 运单追踪）
 */
class AppointAgreePoundActivity : BaseActivity<LoadPoundViewMoudel>() {
    // Path of the picture currently shown, so a tap previews exactly that image; it stays empty
    // until showPound runs.
    var picture = ""

    override fun layoutResId(): Int = R.layout.activity_appoint_agree_pound

    override fun providerVMClass(): Class<LoadPoundViewMoudel> = LoadPoundViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("磅单信息")
        base_title.setOnBack()
        iv_pound.setOnClickListener {
            Utils.previewImg(this, listOf(picture))
        }
        val type = intent.getStringExtra("type")
        // Any other type, including a missing extra (null), hides the approve button.
        btn_sure.visibility = if (type == "1" || type == "2") VISIBLE else GONE
        btn_sure.setOnClickListener { agree(type) }
    }

    /** 看过磅单后批准预约（卸货 / 装货） */
    private fun agree(type: String?) {
        val map = HashMap<String, String>()
        // Requires the "data" extra to be a ShipperUpload; any other type fails this cast.
        map["id"] = (intent.getSerializableExtra("data") as ShipperUpload).id
        map["reason"] = ""
        map["flag"] = "1"
        // Type "2" selects the loading endpoint; every other value, including "1" and null,
        // selects the other one.
        val url = if (type == "2") "http://backend.example//app/forecastserviceApi/LoadingShipperAgreeOrRefuse"
        else "http://backend.example//app/forecastserviceApi/ShipperAgreeOrRefuse"
        viewModel.getAgreeOrRefuse(map, url, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewLong("操作成功")
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    override fun initData() {
        // A ShipperUpload with type "2" is looked up by id, another ShipperUpload or a Trackdata
        // is shown from its own fields, and any other or null extra leaves the views empty.
        when (val data = intent.getSerializableExtra("data")) {
            is ShipperUpload -> if (intent.getStringExtra("type") == "2") {
                loadPoundDetail(data.id)
            } else {
                showPound(data.unloadtons, data.location, data.poundsPic)
            }
            is Trackdata -> showPound(data.unloadtons, data.location, data.picture)
        }
    }

    // On success the nested data fields are shown; a failure leaves the views unchanged.
    private fun loadPoundDetail(appointmentId: String) {
        val map = HashMap<String, String>()
        map["appointmentId"] = appointmentId
        viewModel.loadPoundDetail(map, object : AndCallBackImp<PoundIfoMoudel>() {
            override fun onSuccess(data: PoundIfoMoudel) {
                showPound(data.data.unloadtons, data.data.location, data.data.picture)
            }

            override fun onError(data: PoundIfoMoudel) {
            }
        })
    }

    // Null inputs become empty text. For example, tons "30" is shown as "30" followed by the ton
    // suffix, and null tons as the suffix alone.
    private fun showPound(tons: String?, location: String?, picture: String?) {
        this.picture = picture ?: ""
        tv_tons.text = "${tons ?: ""}吨"
        tv_location.text = location ?: ""
        GlideUtils.loadImg(mContext, picture, iv_pound, R.mipmap.choose_photo)
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
