/*
 * Lets the user record an unloading weighbridge slip for an appointment: a tonnage value, the
 * current address and one photo. The intent's "status" picks the mode. Mode "1" fills the form
 * from the extras (stored picture URL, tonnage, location). Mode "2" asks LocationUtils for the
 * address, and asks again on every onResume. A photo comes from PopUtils, then a PermissionX
 * request, then PictureSelector; onActivityResult passes the file to uploadImg, which shows it and
 * uploads it. The submit button validates the form, sends it through viewModel.uploadPound and
 * closes the screen on success.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.View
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
import com.permissionx.guolindev.callback.RequestCallback
import kotlinx.android.synthetic.main.activity_upload_pound.*

/**
 * 上传磅单
 */
class UploadPoundActivity : BaseActivity<UploadPoundViewMoudel>() {
    // Holds the server URLs used for the full-screen preview. It gets an entry when mode "1"
    // brings a picture or when an upload succeeds, and iv_del empties it.
    var images = arrayListOf<String>()
    // The URL sent with the form, where an empty string means no photo. It changes only after the
    // server returns a URL, not when a local file is picked.
    var picture = ""

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle(intent.getStringExtra("title"))
        base_title.setOnBack()
        // The `!!` makes the activity throw if it is started without a "status" extra. Any value
        // other than "1" or "2" leaves the form blank and the location unset.
        status = intent.getStringExtra("status")!!
        when(status){
            "1" ->{
                //证明已经上传过了
                if (!StringUtils.isEmpty(intent.getStringExtra("picture")!!)){
                    btn_upload_pound.visibility = GONE
                    rl_show.visibility = VISIBLE
                    images.add(intent.getStringExtra("picture")!!)
                    picture = intent.getStringExtra("picture")!!
                    GlideUtils.loadImg(mContext,intent.getStringExtra("picture")?.toString(),iv_show,R.mipmap.certificate_pic)
                }
                // In mode "1" the "unloadtons" extra must be present, or `!!` throws.
                et_poundNum.setText(intent.getStringExtra("unloadtons")!!)
                if (StringUtils.isEmpty(intent.getStringExtra("location"))){
                    tv_location.text = "未知"
                }else{
                    tv_location.text = intent.getStringExtra("location")!!
                }
            }
            "2" ->{
                loadLocation()
            }
        }
        initEvent()
    }

    // Fills tv_location asynchronously. A null or empty address shows "未知", and a failed lookup
    // leaves the text as it was. Exceptions thrown while starting the request are only printed.
    private fun loadLocation(){
        try {
            LocationUtils.getInstance().getLoacattion(activity, object : LocationUtils.OnLocationChangedListener{
                override fun onSuccess(latitude: Double, longitude: Double, location: AMapLocation?) {
                    if (StringUtils.isEmpty(location?.address)){
                        tv_location.text = "未知"
                    }else{
                        tv_location.text = location?.address
                    }

                }

                override fun onFail(errCode: Int, errInfo: String?) {

                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initEvent() {
        TextsUtils.setPricePointAndMax(et_poundNum,3,200,null)
        btn_upload_pound.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                PopUtils.takePhoto(activity,object : PopUtils.ChoosePhotoType{
                    override fun clickPic(type: Int) {
                        // The picker opens only when every requested permission is granted. A
                        // denial does nothing.
                        PermissionX.init(this@UploadPoundActivity)
                            .permissions(
                                Manifest.permission.CAMERA
                            )
                            .request(object : RequestCallback {
                                override fun onResult(
                                    allGranted: Boolean,
                                    grantedList: List<String>,
                                    deniedList: List<String>
                                ) {
                                    if (allGranted) {
                                        openGallery()
                                    }
                                }
                            })
                    }

                    override fun clickCamare(type: Int) {
                        PermissionX.init(this@UploadPoundActivity)
                            .permissions(
                                Manifest.permission.CAMERA
                            )
                            .request(object : RequestCallback {
                                override fun onResult(
                                    allGranted: Boolean,
                                    grantedList: List<String>,
                                    deniedList: List<String>
                                ) {
                                    if (allGranted) {
                                        openCamera()
                                    }
                                }
                            })

                    }

                    override fun clickVideo(type: Int) {

                    }

                })
            }

        })
        iv_show.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The preview needs a non-empty first URL. images[0] is read only when the list is
                // not empty.
                if (images.isEmpty() || StringUtils.isEmpty(images[0])){
                    Utils.ToastNewLong("暂无图片")
                }else{
                    Utils.previewImg(mContext as Activity?,images,0)
                }
            }

        })
        iv_del.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Returns the screen to the no-photo state, so a submit after this sends an empty
                // picture.
                rl_show.visibility = GONE
                btn_upload_pound.visibility = VISIBLE
                images.clear()
                picture = ""
            }

        })
        btn_upload.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // With a "bankCard" extra, both a photo and a tonnage are required. Without it,
                // the check below needs only one of the two, so tonnage "30" with no photo passes.
                if (StringUtils.isEmpty(intent.getStringExtra("bankCard"))){

                }else{
                    if (images.isEmpty()){
                        Utils.ToastNewLong("请上传卸车磅单")
                        return
                    }
                    if (StringUtils.isEmpty(et_poundNum.text.toString())){
                        Utils.ToastNewLong("请填写装车吨数")
                        return
                    }
                }
                if (images.isEmpty()){
                    if (StringUtils.isEmpty(et_poundNum.text.toString())){
                        Utils.ToastNewLong("请上传卸车磅单或填写卸车吨数")
                        return
                    }
                }
                // Kotlin string templates turn a missing "appointmentNum" or "coord" extra into
                // the text "null".
                var map = hashMapOf<String,String>()
                map["appointmentNum"] = "${intent?.getStringExtra("appointmentNum")}"
                map["location"] = tv_location.text.toString()
                map["coord"] = "${intent?.getStringExtra("coord")}"
                map["unloadtons"] = et_poundNum.text.toString()
                map["picture"] = picture
                // On success the activity finishes and shows the server message. An error does
                // nothing, so the screen stays open with its input.
                viewModel.uploadPound(map,object : AndCallBackImp<EmptyDataMoudel>(){
                    override fun onSuccess(data: EmptyDataMoudel) {
                        finish()
                        Utils.ToastNewLong(data.msg)

                    }

                    override fun onError(data: EmptyDataMoudel) {

                    }

                })
            }

        })
    }
    // Set in initView. While it is still "", onResume does nothing.
    private var status = ""
    override fun onResume() {
        super.onResume()
        // In mode "2" the address is refreshed each time the screen comes back to the foreground,
        // for example after the photo picker closes.
        when(status){
            "2" -> loadLocation()
        }
    }
    // Opens a single-image gallery picker with compression. The code passed to forResult is what
    // onActivityResult compares against the PictureConfig constants.
    internal fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(188)
    }

    internal fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(909)

    }

    // Called only from onActivityResult with a non-empty list. It prefers the compressed file when
    // PictureSelector produced one, and uses the real path otherwise.
    private fun uploadImg(result: MutableList<LocalMedia>?) {
        val media = result?.get(0)!!
        val path: String
        path = if (media.isCompressed) {
            media.compressPath
        } else {
            media.realPath
        }
        // The local file is shown at once. picture keeps its old value until loadImg's callback
        // returns the uploaded URL.
        btn_upload_pound.visibility = GONE
        rl_show.visibility = VISIBLE
        loadImg(path)
        GlideUtils.loadImg(mContext,path,iv_show,R.mipmap.certificate_pic)
    }

    private fun loadImg(url:String){
        var map = hashMapOf<String,String>()
        map["type"] = "9"
        // Uploads the file with form field type "9". On success the returned URL becomes the
        // form's picture and is added to images. A failure leaves both unchanged, even though the
        // preview still shows the local file.
        viewModel.uploadImage(map,url,object : AndCallBackImp<UploadPoundMoudel>(){
            override fun onSuccess(data: UploadPoundMoudel) {
                picture = data.data.url
                images.add(picture)
            }

            override fun onError(data: UploadPoundMoudel) {

            }

        })
    }
    override fun providerVMClass(): Class<UploadPoundViewMoudel>? = UploadPoundViewMoudel::class.java

    override fun layoutResId(): Int  = R.layout.activity_upload_pound

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with null data or a result code other than RESULT_OK are ignored.
        if (data == null) {
            return
        }
        if (resultCode == RESULT_OK) {
            val result =  PictureSelector.obtainMultipleResult(data)
            // Camera and gallery results take the same upload path. Any other request code is
            // ignored.
            if (result.size > 0) {
                when (requestCode) {
                    PictureConfig.REQUEST_CAMERA -> {
                        uploadImg(result)
                    }
                    PictureConfig.CHOOSE_REQUEST -> {
                        uploadImg(result)
                    }
                }
            } else {
                Utils.ToastNewShort("选择图片异常")

            }
        }
    }
    override fun initData() {

    }
}
