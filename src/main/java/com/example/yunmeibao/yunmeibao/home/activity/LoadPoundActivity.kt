/*
 * Lets a driver submit a load pound record: an optional photo, a tonnage and an address, sent to
 * one of three view-model calls chosen by the "status" extra. initView reads the extras and either
 * pre-fills the form (status "1") or looks up the current address. It then wires the buttons in
 * initEvent. Picking a photo goes through PictureSelector to onActivityResult, then uploadImg,
 * then loadImg, which uploads the file and stores the returned URL in picture. On submit, the
 * state of images and picture is checked before loadPound1, loadPound2 or loadPound3 posts the
 * form.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UploadPoundMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UploadPoundViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_load_pound.*

class LoadPoundActivity : BaseActivity<UploadPoundViewMoudel>() {

    // Holds the image paths shown by the preview: local paths, or the pre-filled picture URL. Only
    // iv_del empties it. Whether it is empty, read together with picture, decides which submit
    // checks apply.
    private var images = ArrayList<String>()
    // Holds the server URL sent as poundPic. It stays empty from the moment an image is picked
    // until loadImg's upload succeeds, which is how submit tells that an upload is still pending
    // or has failed.
    private var picture: String = ""
    // Read once in initView. It chooses between pre-filling and a location lookup, picks which
    // upload call submit uses, and decides whether onResume refreshes the location.
    private var status: String = ""
    override fun providerVMClass(): Class<UploadPoundViewMoudel>? = UploadPoundViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_load_pound

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle(intent.getStringExtra("title"))
        base_title.setOnBack()
        // The !! makes the activity throw if it is started without a "status" extra.
        status = intent.getStringExtra("status")!!
        when (status) {
            "1" -> {
                val picture = intent.getStringExtra("picture")!!
                // A non-empty picture swaps the upload button for the preview and seeds both
                // images and picture, so submit treats the image as already uploaded.
                if (!StringUtils.isEmpty(picture)) {
                    btn_upload_pound.visibility = GONE
                    rl_show.visibility = VISIBLE
                    images.add(intent.getStringExtra("picture")!!)
                    this.picture = intent.getStringExtra("picture")!!
                    GlideUtils.loadImg(mContext, intent.getStringExtra("picture")?.toString(), iv_show, R.mipmap.certificate_pic)
                }
                et_poundNum.setText(intent.getStringExtra("unloadtons")!!)
                // The address text depends on whether unloadtons is empty, not on location: with
                // unloadtons "" the text is "未知" even when a location extra exists.
                if (StringUtils.isEmpty(intent.getStringExtra("unloadtons")!!)) {
                    tv_location.setText("未知")
                } else {
                    tv_location.setText(intent.getStringExtra("location")!!)
                }
            }
            "2" -> {
                // Statuses "2" to "4" fill tv_location from the current position rather than from
                // the extras.
                loadLocation()
            }
            "3" -> {
                loadLocation()
            }
            "4" -> {
                loadLocation()
            }
        }

        initEvent()

    }

    // Asks LocationUtils for a position and writes its address into tv_location, or "未知" when the
    // address is null or empty. onFail and caught exceptions leave the existing text as it is.
    private fun loadLocation() {
        try {
            LocationUtils.getInstance()
                .getLoacattion(activity, object : LocationUtils.OnLocationChangedListener {
                    override fun onSuccess(latitude: Double, longitude: Double, amapLocation: AMapLocation?) {
                        if (StringUtils.isEmpty(amapLocation?.address)) {
                            tv_location.setText("未知")
                        } else {
                            tv_location.setText(amapLocation?.address)
                        }

                    }

                    override fun onFail(errCode: Int, errInfo: String) {
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initEvent() {
        TextsUtils.setPricePointAndMax(et_poundNum, 3, 200, null)
        // Whichever source is chosen, the picker opens only when every requested permission is
        // granted; a denial does nothing.
        btn_upload_pound.setOnClickListener {
            PopUtils.takePhoto(activity, object : PopUtils.ChoosePhotoType {
                override fun clickPic(type: Int) {
                    PermissionX.init(this@LoadPoundActivity)
                        .permissions(Manifest.permission.CAMERA)
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                openGallery()
                            }
                        }
                }

                override fun clickCamare(type: Int) {
                    PermissionX.init(this@LoadPoundActivity)
                        .permissions(Manifest.permission.CAMERA)
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                openCamera()
                            }
                        }

                }

                // The video choice is ignored.
                override fun clickVideo(type: Int) {
                }
            })
        }
        iv_show.setOnClickListener {
            if (StringUtils.isEmpty(images[0])) {
                Utils.ToastNewLong("暂无图片")
            } else {
                Utils.previewImg(mContext as Activity?, images, 0)
            }
        }
        // Clearing both images and picture returns the form to the "no image" state, so submit
        // then requires a tonnage instead. A new pick starts a fresh upload.
        iv_del.setOnClickListener {
            rl_show.visibility = GONE
            btn_upload_pound.visibility = VISIBLE
            images.clear()
            this.picture = ""

        }
        btn_upload.setOnClickListener {
            // This blocks submission while an image is selected but its upload has not succeeded,
            // meaning images is non-empty and picture is still empty.
            if (images.isNotEmpty() && StringUtils.isEmpty(picture)) {
                Utils.ToastNewLong("装车磅单图片尚未上传成功，请稍后重试或重新上传")
                return@setOnClickListener
            }
            //如果没有上传装车磅单图片，则可让driver直接填写装车吨数
            if (images.isEmpty() && StringUtils.isEmpty(et_poundNum.text.toString())) {
                Utils.ToastNewLong("请上传装车磅单或填写装车吨数")
                return@setOnClickListener
            }
            // Statuses "1" and "2" both use loadPound1, "3" uses loadPound2 and "4" uses
            // loadPound3; any other status does nothing.
            when (status) {
                "1" -> {
                    loadPound1()
                }
                "2" -> {
                    loadPound1()
                }
                "3" -> {
                    loadPound2()
                }
                "4" -> {
                    loadPound3()
                }
            }
        }
    }

    // Builds the form from extras and the current inputs; address is whatever tv_location shows at
    // the moment of the tap. A missing extra becomes the string "null" through toString on a null
    // String. On success the screen finishes and then shows the server message.
    private fun loadPound1() {
        val map: MutableMap<String, String> = HashMap()
        map["venderId"] = intent?.getStringExtra("venderId").toString()
        map["platenum"] = intent?.getStringExtra("platenum").toString()
        map["poundPic"] = picture
        map["tons"] = et_poundNum.text.toString()
        map["address"] = tv_location.text.toString()
        map["coord"] = intent?.getStringExtra("coord").toString()
        map["appointmentnum"] = intent?.getStringExtra("appointmentNum").toString()
        map["id"] = intent?.getStringExtra("id").toString()
        viewModel.uploadLoadPound(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                finish()
                Utils.ToastNewLong(data.msg)
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    // Sends the same fields as loadPound1 but through uploadLoadPound2.
    private fun loadPound2() {
        val map: MutableMap<String, String> = HashMap()
        map["venderId"] = intent?.getStringExtra("venderId").toString()
        map["platenum"] = intent?.getStringExtra("platenum").toString()
        map["poundPic"] = picture
        map["tons"] = et_poundNum.text.toString()
        map["address"] = tv_location.text.toString()
        map["coord"] = intent?.getStringExtra("coord").toString()
        map["appointmentnum"] = intent?.getStringExtra("appointmentNum").toString()
        map["id"] = intent?.getStringExtra("id").toString()
        viewModel.uploadLoadPound2(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                finish()
                Utils.ToastNewLong(data.msg)
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    // Sends the same fields as loadPound1 but through uploadLoadPound3.
    private fun loadPound3() {
        val map: MutableMap<String, String> = HashMap()
        map["venderId"] = intent?.getStringExtra("venderId").toString()
        map["platenum"] = intent?.getStringExtra("platenum").toString()
        map["poundPic"] = picture
        map["tons"] = et_poundNum.text.toString()
        map["address"] = tv_location.text.toString()
        map["coord"] = intent?.getStringExtra("coord").toString()
        map["appointmentnum"] = intent?.getStringExtra("appointmentNum").toString()
        map["id"] = intent?.getStringExtra("id").toString()
        viewModel.uploadLoadPound3(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                finish()
                Utils.ToastNewLong(data.msg)
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Only status "2" refreshes the address on every resume. Because onResume follows
        // initView, a fresh start with status "2" asks for the location twice.
        when (status) {
            "1" -> {
            }
            "2" -> {
                loadLocation()
            }
        }
    }


    // Picks a single image, compressed by the picker; the result comes back to onActivityResult
    // under CHOOSE_REQUEST.
    fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    // Request code 909 marks a camera result in onActivityResult, separating it from gallery
    // picks.
    fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(909)
    }

    override fun initData() {
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    // Uses only the first selected item and prefers the compressed path. The preview is shown and
    // the upload started at once, while picture stays empty until that upload succeeds.
    private fun uploadImg(result: List<LocalMedia>) {
        val media = result[0]
        val path: String
        path = if (media.isCompressed) {
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            media.compressPath
        } else {
            media.realPath
        }
        btn_upload_pound.visibility = GONE
        rl_show.visibility = VISIBLE
        images.add(path)
        loadImg(path)
        GlideUtils.loadImg(mContext, path, iv_show, R.mipmap.certificate_pic)
    }


    private fun loadImg(url: String) {
        val map: MutableMap<String, String> = HashMap<String, String>()
        // Sends a fixed type field of "9" with every image upload.
        map["type"] = "9"
        viewModel.uploadImage(map, url, object : AndCallBackImp<UploadPoundMoudel>() {
            override fun onSuccess(data: UploadPoundMoudel) {
                // Only a successful upload sets picture. After an error it stays empty, so the
                // submit check keeps blocking until the user deletes the image and picks again.
                this@LoadPoundActivity.picture = data.data.url
            }

            override fun onError(data: UploadPoundMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data Intent, such as after leaving the picker without a result, is ignored before
        // resultCode is read.
        if (data == null) {
            return
        }
        when (resultCode) {
            Activity.RESULT_OK -> {
                val result = PictureSelector.obtainMultipleResult(data)
                // An empty selection is reported and not uploaded.
                if (result.size <= 0) {
                    Utils.ToastNewShort("选择图片异常")
                    return
                }
                // Both the camera and gallery request codes take the same upload path; other
                // request codes are ignored.
                when (requestCode) {
                    909 -> {//拍照
                        uploadImg(result)
                    }
                    PictureConfig.CHOOSE_REQUEST -> {//图库
                        uploadImg(result)

                    }

                }
            }
            Activity.RESULT_CANCELED -> {
            }
        }
    }

}
