/*
 * Lets the user edit a pound record's gross and tare weights and its one weighing-slip photo, then
 * submits the change through the view model. initData fills the fields from intent extras and
 * treats an existing picture as already uploaded. A new photo goes from the gallery or camera to
 * onActivityResult and then to uploadImg, which shows it at once and uploads it. poundPic is set
 * only when that upload succeeds. images, picture and poundPic are shared by the photo handlers,
 * the delete dialog and the submit button, and the button sends nothing while poundPic is empty.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PoundDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_modify_pound.*
import org.greenrobot.eventbus.EventBus

class ModifyPoundActivity : BaseActivity<PoundDetailViewMoudel>() {

    /**
     * Photos shown by the preview; while this list is non-empty, tapping iv_show previews instead
     * of opening the picker.
     */
    private var images = ArrayList<String>()
    /**
     * Local path of the most recently picked photo, passed as the file to upload.
     */
    private var picture = ""
    /**
     * Record id taken from the "id" extra and sent back as "id" on submit.
     */
    private var poundId = ""
    /**
     * Picture value sent as "poundPic"; empty means no uploaded photo, which blocks submit.
     */
    private var poundPic = ""

    override fun providerVMClass(): Class<PoundDetailViewMoudel> = PoundDetailViewMoudel::class.java
    override fun layoutResId(): Int = R.layout.activity_modify_pound

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("修改")
        base_title.setOnBack()
        // The caller must pass an "id" extra.
        poundId = intent.getStringExtra("id")!!
        initEvent()
    }

    private fun initEvent() {
        //限制小数点后三位和最大值
        TextsUtils.setPricePointAndMax(et_rough, 3, 200, null)
        TextsUtils.setPricePointAndMax(et_tare, 3, 200, null)

        iv_show.setOnClickListener {
            // An empty list means there is no photo yet, so the tap offers gallery or camera;
            // otherwise it previews starting at index 0.
            if (images.isEmpty()) {
                PopUtils.takePhoto(
                    activity,
                    object : PopUtils.ChoosePhotoType {
                        override fun clickPic(type: Int) {
                            // Both picker options request the same camera permission and open
                            // their picker only when it is granted; on denial nothing happens.
                            PermissionX.init(this@ModifyPoundActivity)
                                .permissions(
                                    Manifest.permission.CAMERA
                                )
                                .request { allGranted, grantedList, deniedList ->
                                    if (allGranted) {
                                        openGallery()
                                    }
                                }
                        }

                        override fun clickCamare(type: Int) {
                            PermissionX.init(this@ModifyPoundActivity)
                                .permissions(
                                    Manifest.permission.CAMERA
                                )
                                .request { allGranted, grantedList, deniedList ->
                                    if (allGranted) {
                                        openCamera()
                                    }
                                }
                        }

                        override fun clickVideo(type: Int) {
                        }

                    }
                )
            } else {
                Utils.previewImg(mContext as Activity, images, 0)
            }
        }
        iv_del.setOnClickListener {
            //弹框确定删除图片
            PopUtils.popDialogTouchOut(
                mContext,
                "确认删除",
                "您是否要删除该照片",
                "取消",
                "确定",
                true,
                object :
                    PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        // Clearing all three photo fields and re-enabling iv_show returns the
                        // screen to the no-photo state, so submit stays blocked until a new upload
                        // succeeds.
                        images.clear()
                        iv_del.visibility = GONE
                        iv_show.isEnabled = true
                        picture = ""
                        poundPic = ""
                        GlideUtils.loadId(mContext, R.mipmap.certificate_pic, iv_show)
                    }

                    override fun clickCancle(cancle: String) {
                    }

                }
            )
        }

        btn_modify.setOnClickListener {
            // Checks run in order and stop at the first failure with a toast: both fields must
            // parse as numbers and gross must exceed tare, so rough 30.5 with tare 30.5 is
            // rejected and rough 30.5 with tare 12.2 passes.
            if (et_rough.text.toString().toDoubleOrNull() == null) {
                Utils.ToastNewLong("请先填写矿发毛重")
                return@setOnClickListener
            }
            if (et_tare.text.toString().toDoubleOrNull() == null) {
                Utils.ToastNewLong("请先填写矿发皮重")
                return@setOnClickListener
            }
            if (et_rough.text.toString().toDouble() <= et_tare.text.toString().toDouble()) {
                Utils.ToastNewLong("皮重不能大于或等于毛重")
                return@setOnClickListener
            }
            // poundPic stays empty until the upload callback fills it, so submitting right after
            // picking a photo is rejected until then.
            if (StringUtils.isEmpty(poundPic)) {
                Utils.ToastNewLong("请上传装车磅单")
                return@setOnClickListener
            }


            // The weights are sent as the typed text, not as the parsed doubles.
            val mapTemp: MutableMap<String, String> = HashMap()
            mapTemp["id"] = poundId
            mapTemp["rough"] = et_rough.text.toString()
            mapTemp["tare"] = et_tare.text.toString()
            mapTemp["poundPic"] = poundPic

            viewModel.modifyAppoint(mapTemp, object :
                AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewLong(data.msg)
                    // Posts the string "needFinished" on the default EventBus so its subscribers
                    // can react before this screen closes.
                    EventBus.getDefault().post("needFinished")
                    finish()
                }

                override fun onError(data: EmptyDataMoudel) {
                    TODO("Not yet implemented")
                }
            })

        }

    }

    fun openGallery() {
        // Opens the image gallery for a single selection with compression on; the result comes
        // back to onActivityResult under request code 188.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(1)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(188)
    }

    fun openCamera() {
        // Same settings as openGallery but takes a new photo; the result comes back under request
        // code 909.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(1)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(909)
    }

    override fun initData() {
        // An existing picture URL is treated as already uploaded: it goes into images for preview
        // and into poundPic, and the delete button is shown.
        et_rough.setText(intent.getStringExtra("rough"))
        et_tare.setText(intent.getStringExtra("tare"))
        if (!StringUtils.isEmpty(intent.getStringExtra("poundPic"))) {
            GlideUtils.loadImg(mContext, intent.getStringExtra("poundPic"), iv_show)
            images.add("" + intent.getStringExtra("poundPic")!!)
            poundPic = "" + intent.getStringExtra("poundPic")!!
            iv_del.visibility = VISIBLE
        }
    }

    private fun uploadImg(result: MutableList<LocalMedia>?) {
        // Only the first selected item is used, taking the compressed path when compression was
        // applied and the real path otherwise.
        var path = if (result!![0].isCompressed) result!![0].compressPath else result!![0].realPath
        images.add(path!!)
        picture = path
        iv_del.visibility = VISIBLE
        // Disabling iv_show stops further taps from reopening the picker or preview until the
        // delete dialog re-enables it.
        iv_show.isEnabled = false
        GlideUtils.loadImg(mContext, path, iv_show, R.mipmap.certificate_pic)

        val map: MutableMap<String, String> = HashMap()
        // The upload form carries the user id from the default MMKV store, or an empty string when
        // it is absent, plus a fixed type of "9".
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString() + ""
        map["type"] = "9"
        viewModel.uploadImage(
            map,
            picture,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    // The returned data becomes poundPic, the value later sent on submit.
                    poundPic = data.data
                }

                override fun onError(data: EmptyDataMoudel) {
                    TODO("Not yet implemented")
                }

            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent is ignored. Only RESULT_OK with at least one item reaches
        // uploadImg, and both request codes are handled the same way.
        if (data == null) return
        if (resultCode == RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size <= 0) {
                Utils.ToastNewShort("选择图片异常")
                return
            }
            when (requestCode) {
                909 -> {
                    uploadImg(selectList)
                }
                188 -> {
                    uploadImg(selectList)
                }
            }
        }

    }

}
