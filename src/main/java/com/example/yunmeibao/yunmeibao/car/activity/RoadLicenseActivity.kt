/*
 * Lets the user attach a photo of a road transport certificate and enter its number, then returns
 * both to the calling screen. initData prefills from a "data" bundle extra, and initListener wires
 * the buttons, with isUpload deciding whether the upload button picks a photo or previews one. A
 * picked or captured photo comes back through onActivityResult and goes to uploadImg, which shows
 * it and calls uploadRoadLicense; on success the returned URL is stored on the activity's own
 * intent. The submit button checks the number and hands that same intent back with setResult, so
 * the image URL and the number travel together.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.LicenseMoudel
import com.example.yunmeibao.yunmeibao.car.viewmoudel.RoadLicenseViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_road_license.*

class RoadLicenseActivity : BaseActivity<RoadLicenseViewMoudel>() {


    override fun providerVMClass(): Class<RoadLicenseViewMoudel>? = RoadLicenseViewMoudel::class.java
    override fun processHandlerMsg(msg: Message) {

    }

    override fun layoutResId(): Int = R.layout.activity_road_license
    // Set by uploadImg just before uploadRoadLicense reads it with a non-null assertion.
    private var photoPath1: String? = null
    // True means no certificate image is held yet; false puts the upload button into preview mode
    // and lets submission pass its first check.
    var isUpload = true
    // Image paths or URLs handed to Utils.previewImg, which is opened at index 0.
    var images: ArrayList<String> = ArrayList()
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("道路运输证")
        base_title.setOnBack()


    }

    override fun initData() {


        val bundle = intent.getBundleExtra("data")
        if (bundle != null) {
            // The elvis fallback makes a missing key count as empty, so nothing is prefilled and
            // the screen stays in upload mode.
            if(!StringUtils.isEmpty(bundle.getString("tradingCardImageUrl") ?: "")){
                // Copying the URL onto the activity's intent keeps it in the result returned at
                // submit, even when the user does not upload again.
                intent.putExtra("tradingCardImageUrl", "${bundle.getString("tradingCardImageUrl")}")
                GlideUtils.loadImg(mContext, "${bundle.getString("tradingCardImageUrl")}", road_license, R.mipmap.driver_true)
                road_num.setText(bundle.getString("businessLicenseNum"))
                this.images.add("${bundle.getString("tradingCardImageUrl")}")
                this.isUpload = false
                btn_upload_road.setText("点击预览")
                iv_del.visibility = View.VISIBLE
            }

        }

        initListener()
    }

    private fun initListener() {
        val originIntent = intent
        btn_upload_road.setOnClickListener {
            if (isUpload) {
                PopUtils.takePhoto(activity, object : PopUtils.ChoosePhotoType {
                    override fun clickPic(type: Int) {
                        // Opening the gallery waits for the CAMERA grant; if any permission is
                        // denied, nothing opens.
                        PermissionX.init(this@RoadLicenseActivity)
                                .permissions(Manifest.permission.CAMERA)
                                .request { allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String> ->
                                    if (allGranted) {
                                        openGallery()
                                    }
                                }
                    }

                    override fun clickCamare(type: Int) {
                        PermissionX.init(this@RoadLicenseActivity)
                                .permissions(Manifest.permission.CAMERA)
                                .request { allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String> ->
                                    if (allGranted) {
                                        openCamera()
                                    }
                                }
                    }

                    override fun clickVideo(type: Int) {

                    }

                })
            } else {
                Utils.previewImg(mContext as Activity,images,0)
            }
        }

        // Puts the screen back into upload mode: the preview list is emptied and the placeholder
        // image is shown again.
        iv_del.setOnClickListener {
            this.btn_upload_road.setText("上传道路运输证")
            this.images.clear()
            GlideUtils.loadImg(mContext, "",road_license,R.mipmap.driver_true)
            this.iv_del.visibility = View.GONE
            this.isUpload =true
        }
        btn_upload.setOnClickListener {
            if (isUpload){
                Utils.ToastNewLong("请先上传道路运输证")
            }else{
                if (StringUtils.isEmpty(road_num.text.toString().trim())) {
                    Utils.ToastNewLong("请先输入道路运输证号")
                }else if (road_num.text.toString().trim().length < 10 || road_num.text.toString().trim().length > 15) {
                    Utils.ToastNewLong("请输入正确的道路运输证号")
                }else{
                    // The number is stored as typed, without the trim used in the checks above.
                    originIntent.putExtra("businessLicenseNum",road_num.text.toString())
                    setResult(Activity.RESULT_OK,originIntent)
                    finish()
                }
            }
        }
    }


    private fun uploadRoadLicense() {
        var data = HashMap<String, String>()
        val data1 = MMKV.defaultMMKV().getString("user_id", "")
        data["userId"] = "${data1}"

        data["type"] = "6"
        // Requires photoPath1 to be set, which only uploadImg does before calling here.
        viewModel.uploadImage(data, photoPath1!!, object : AndCallBackImp<LicenseMoudel>() {
            // Only success leaves upload mode; onError does nothing, so isUpload stays true and
            // submission is still refused.
            override fun onSuccess(data: LicenseMoudel) {
                intent.putExtra("tradingCardImageUrl", data.data.url)
                this@RoadLicenseActivity.isUpload =false
                btn_upload_road.setText("点击预览")
                iv_del.visibility = View.VISIBLE
            }

            override fun onError(data: LicenseMoudel) {

            }
        })
    }

    fun openGallery() {
        // Request code 188 routes the result to the matching branch in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .minimumCompressSize(100)
                .forResult(188)
    }

    fun openCamera() {
        // Request code 909 marks camera results in onActivityResult.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .minimumCompressSize(100)
                .forResult(909)
    }

    private fun uploadImg(result: MutableList<LocalMedia>?) {
        // Only the first selected item is used, since both pickers run in single-selection mode;
        // the compressed file is taken when compression ran, otherwise the real path.
        when (result?.get(0)!!.isCompressed) {
            true -> photoPath1 = result?.get(0)!!.compressPath
            false -> photoPath1 = result?.get(0)!!.realPath
        }

        GlideUtils.loadImg(mContext, photoPath1, road_license, R.mipmap.driver_true)
        uploadRoadLicense()
        // The local path, not the uploaded URL, goes into the preview list.
        images.add(photoPath1!!)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent, as when the picker is closed without a result, is ignored.
        if (data == null) {
            return
        }
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Both request codes lead to the same handling; an empty selection only shows a toast.
            if (selectList.size > 0) {
                when (requestCode) {
                    909 -> {
                        //上传照片
                        uploadImg(selectList)
                    }
                    188 -> {
                        uploadImg(selectList)
                    }
                }
            } else {
                Utils.ToastNewShort("选择图片异常")
            }
        }
    }
}
