/*
 * Lets the user upload both sides of a driver's license, fill in the license details and submit
 * them. initData can prefill the form from a PersonalDataModel passed in the intent. The text on
 * each side's button acts as state: one label opens the picture chooser, the other previews the
 * stored URL. A picked image comes back through onActivityResult to uploadDriverCard, which
 * uploads it and stores the returned URL in driverCardUrl or driverCardUrlfan according to
 * idCardTYpe, so idCardTYpe must be set before the chooser opens. subDriverCard validates the
 * fields in a fixed order and sends them through the view model.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadDriverCardMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadUserInfoMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.DriverCardViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.glide.GlideApp
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_driver_card_sub.*

import java.util.ArrayList
import java.util.HashMap

class DriverCardActivity : BaseActivity<DriverCardViewMoudel>() {

    /**
     * Set from the "personal" intent extra in initData, and stays null when that extra is missing.
     */
    var personalDataModel: PersonalDataModel? = null

    /**
     * Rebuilt on every showImgChooseDialog call, so it must not be read before the first call.
     */
    lateinit var takePhotoDialog: CustomDialog

    /**
     * Remote URL of the front image. An empty value means no front is uploaded, which blocks
     * submission; the front delete icon resets it to empty.
     */
    var driverCardUrl: String = ""
    /**
     * Remote URL of the back image, with the same empty-means-missing rule as driverCardUrl.
     */
    var driverCardUrlfan: String = ""

    /**
     * "zm" sends the next picked image to the front upload and any other value to the back upload.
     * Each button handler sets it just before opening the chooser.
     */
    var idCardTYpe: String = "zm"

    override fun layoutResId(): Int {
        return R.layout.activity_driver_card_sub
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("驾驶证")
        base_title.setOnBack()
    }


    override fun providerVMClass(): Class<DriverCardViewMoudel>? {
        return DriverCardViewMoudel::class.java
    }

    override fun initData() {
        setNetError(scroll_view)
        try {
            // Casting a missing extra throws, and the empty catch below then skips the whole
            // prefill.
            personalDataModel = intent.getSerializableExtra("personal") as PersonalDataModel
            // Only status "1" prefills the form. Every other status leaves it blank for a fresh
            // upload.
            when (personalDataModel!!.data.jiashiStatus) {

                "0" -> {

                }

                "1" -> {
                    driverCardUrl = personalDataModel!!.data.jiashiPic
                    driverCardUrlfan=personalDataModel!!.data.backJiashiPic
                    // Each side is shown only when its URL is non-empty, so one side can be
                    // prefilled while the other still asks for an upload.
                    if (driverCardUrl.isNotEmpty()){
                        // After this, a tap on the button previews the image instead of opening
                        // the chooser.
                        btn_drivre_card.text = "点击预览"
                        GlideApp.with(this)
                                .load(driverCardUrl)
                                .into(img_idcard_zm)
                        img_driver_card_del.visibility = VISIBLE
                    }

                    if (driverCardUrlfan.isNotEmpty()){
                        btn_drivre_card_fan.text = "点击预览"
                        GlideApp.with(this)
                                .load(driverCardUrlfan)
                                .into(img_idcard_fan)
                        img_driver_card_del_fan.visibility=VISIBLE
                    }

                    edt_driver_card_name.setText(personalDataModel!!.data.realName)
                    edt_driver_card_num.setText(personalDataModel!!.data.jiashiCardNum)

                    edt_driver_card_type.setText(personalDataModel!!.data.drivingType)
                    // Splitting on spaces and appending the parts removes every space, so "A B" is
                    // shown as "AB". The same joining is done after a front upload.
                    var driverCardTime = personalDataModel!!.data.validityPeriod.split(" ")
                    var stringBuilder = StringBuilder()
                    for (s in driverCardTime) {
                        stringBuilder.append(s)
                    }

                    edt_driver_card_time.setText(stringBuilder.toString())
                }

                else -> {

                }
            }


        } catch (e: Exception) {
        }

        // Placed after the try block so the listeners are attached even when the prefill fails.
        initEvent()

    }

    private fun initEvent() {

        btn_driver_card_submit.setOnClickListener {
            subDriverCard()
        }

        btn_drivre_card.setOnClickListener {
            // Dispatches on the label currently shown. Any other text makes the tap do nothing.
            when (btn_drivre_card.text.toString()) {

                "上传驾驶证正面" -> {
                    idCardTYpe = "zm"
                    showImgChooseDialog()
                }

                "点击预览" -> {
                    // The preview receives a one-element list holding the current front URL.
                    var arrayList=ArrayList<String>()
                    arrayList.add(driverCardUrl)
                   Utils.previewImg(mContext as Activity,arrayList)
                }

                else -> {

                }
            }
        }

        btn_drivre_card_fan.setOnClickListener {
            when(btn_drivre_card_fan.text.toString()){

                "上传驾驶证反面"->{
                    idCardTYpe = "fm"
                    showImgChooseDialog()
                }

                "点击预览"->{
                    var arrayList=ArrayList<String>()
                    arrayList.add(driverCardUrlfan)
                    Utils.previewImg(mContext as Activity,arrayList)
                }
                else->{

                }
            }
        }

        // Clearing the front also empties name, number, type and validity, because those fields
        // are filled from the front upload's response. The back's delete icon leaves them
        // untouched.
        img_driver_card_del.setOnClickListener {
            btn_drivre_card.text = "上传驾驶证正面"
            img_driver_card_del.visibility = GONE
            driverCardUrl=""
            GlideApp.with(this)
                    .load(R.mipmap.iv_driver_card)
                    .into(img_idcard_zm)
            edt_driver_card_name.setText("")
            edt_driver_card_num.setText("")
            edt_driver_card_type.setText("")
            edt_driver_card_time.setText("")
        }

        img_driver_card_del_fan.setOnClickListener {
            btn_drivre_card_fan.text="上传驾驶证反面"
            img_driver_card_del_fan.visibility=GONE
            driverCardUrlfan=""
            GlideApp.with(this)
                    .load(R.mipmap.iv_idcard_fm)
                    .into(img_idcard_fan)
        }
    }


    /**
     * The checks stop at the first failure with a toast, in this order: front image, back image,
     * name, number present, number format, type present, type length.
     */
    private fun subDriverCard() {

        if (StringUtils.isEmpty(driverCardUrl)) {
            Utils.ToastNewLong("请上传驾驶证正面")
            return
        }

        if (StringUtils.isEmpty(driverCardUrlfan)){
            Utils.ToastNewLong("请上传驾驶证反面")
            return
        }

        if (StringUtils.isEmpty(edt_driver_card_name.text.toString())) {
            Utils.ToastNewLong("请输入姓名")
            return
        }

        if (StringUtils.isEmpty(edt_driver_card_num.text.toString())) {
            Utils.ToastNewLong("请输入证号")
            return
        }

        // The license number must pass RegexUtils' exact 18-character ID card pattern.
        if (!RegexUtils.isIDCard18Exact(edt_driver_card_num.text)) {
            Utils.ToastNewLong("请输入正确的证号")
            return
        }

        if (StringUtils.isEmpty(edt_driver_card_type.text.toString())) {
            Utils.ToastNewLong("请输入准驾车型")
            return
        }

        // The driving type must be exactly two characters, so "C1" passes and "C" fails.
        if (edt_driver_card_type.text.length != 2) {
            Utils.ToastNewLong("请输入正确准驾车型")
            return
        }

        val map = HashMap<String, String>()
        // Reads the user id from the default MMKV store and falls back to an empty string when
        // none is stored.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        map["realityName"] = edt_driver_card_name.text.toString()
        map["idCard"] = edt_driver_card_num.text.toString()
        map["driverLicenseImageUrl"] = driverCardUrl
        map["backDriverImageUrl"]=driverCardUrlfan
        // Only the validity period is trimmed before sending. The other text fields are sent as
        // typed.
        map["validityPeriod"] = edt_driver_card_time.text.trim().toString()
        map["drivingType"] = edt_driver_card_type.text.toString()

        // On success the server message is shown and the screen closes. onError is empty, so a
        // failed submit leaves the form as it is.
        viewModel.upLoadDriverInfo(map, object : AndCallBackImp<UploadUserInfoMoudel>() {
            override fun onSuccess(data: UploadUserInfoMoudel) {
                Utils.ToastNewLong(data.msg)
                finish()
            }

            override fun onError(data: UploadUserInfoMoudel) {

            }

        })

    }

    private fun showImgChooseDialog() {
        // A new bottom-gravity dialog with three clickable items is built on each call.
        takePhotoDialog = CustomDialog(this, R.layout.dialog_choose_pic, intArrayOf(R.id.tv_tack_photo, R.id.tv_xiangce, R.id.tv_cancle), 0, false, false, Gravity.BOTTOM)
        takePhotoDialog.show()

        // Item clicks are handled by DriverCardActivityShowImgChooseDialogClosure, which receives
        // this activity.
        takePhotoDialog.setOnDialogItemClickListener(DriverCardActivityShowImgChooseDialogClosure(this))
    }


    /**
     * Only the first selected item is used. A null or empty list throws at the !! or at index 0.
     */
    fun uploadDriverCard(result: MutableList<LocalMedia>?) {
        val path: String
        // Uses the compressed file when the selector produced one and the real path otherwise.
        when (result!![0].isCompressed) {

            true,
            -> {
                path = result!![0].compressPath
            }

            false,
            -> {
                path = result!![0].realPath
            }
        }

        // The front goes through upLoadDriverImg with userId and type "2". Its response also
        // carries name, number, type and validity, which are written into the form. The back goes
        // through uploadImage with an empty map and returns only a URL.
        if (idCardTYpe.equals("zm")) {
            val mutableMap = HashMap<String, String>()
            mutableMap["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
             mutableMap["type"]="2"
            viewModel.upLoadDriverImg(mutableMap,path,object : AndCallBackImp<UploadDriverCardMoudel>() {
                        override fun onSuccess(data: UploadDriverCardMoudel) {

                            // The URL is stored before the fields are filled, so the front counts
                            // as uploaded even if a later setText throws.
                            driverCardUrl = data.data.url
                            GlideApp.with(this@DriverCardActivity)
                                    .load(driverCardUrl)
                                    .into(img_idcard_zm)
                            edt_driver_card_name.setText(data.data.username.toString())
                            edt_driver_card_num.setText(data.data.certificateNum)
                            edt_driver_card_type.setText(data.data.drivingType)
                            val driverCardTime = data.data.validityPeriod.split(" ")
                            var stringBuilder = StringBuilder()
                            for (s in driverCardTime) {
                                stringBuilder.append(s)
                            }

                            edt_driver_card_time.setText(stringBuilder.toString())

                            // Switching the label makes the next tap preview this upload. The
                            // delete icon becomes visible so the user can undo it.
                            btn_drivre_card.text = "点击预览"
                            img_driver_card_del.visibility = VISIBLE


                        }

                        override fun onError(data: UploadDriverCardMoudel) {

                        }

                    })
        }else{
                // This branch also runs for any idCardTYpe other than "zm".
                val mutableMap = HashMap<String, String>()
                viewModel.uploadImage(mutableMap,path,object : AndCallBackImp<EmptyDataMoudel>() {
                            override fun onSuccess(data: EmptyDataMoudel) {
                                // For this response type, data itself is the uploaded image URL.
                                driverCardUrlfan=data.data

                                GlideApp.with(this@DriverCardActivity)
                                        .load(driverCardUrlfan)
                                        .into(img_idcard_fan)

                                btn_drivre_card_fan.text = "点击预览"
                                img_driver_card_del_fan.visibility = VISIBLE
                            }
                            override fun onError(data: EmptyDataMoudel) {

                            }

                        })
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result with request code 909 is handled. Cancellations and other codes
        // are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {

                909,
                -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    uploadDriverCard(selectList)
                }


            }
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the picture library's cache directory files when the screen is destroyed.
        PictureFileUtils.deleteAllCacheDirFile(this)
    }

}
