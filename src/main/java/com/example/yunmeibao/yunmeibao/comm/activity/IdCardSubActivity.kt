/*
 * Collects a user's ID-card photos and details, checks them and submits them to the server.
 * initData fills the form from the PersonalDataModel extra when its idCardStatus is "1", then
 * initEvent wires the buttons. A picked image comes back through onActivityResult with request
 * code 909. There idCardTYpe selects "front" or "back", and upIdcardImg uploads the image and
 * fills fields from the server response. Submit runs preCheck, then sendData. idcardImgZheng and
 * idcardImgFan hold the uploaded image URLs, and an empty string means that side has no image.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.InputFilter
import android.view.Gravity

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.ImageUpMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadUserInfoMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.IdCardSubViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.glide.GlideApp
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.view.StatePager
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_id_card_upload.*

import java.util.HashMap

class IdCardSubActivity : BaseActivity<IdCardSubViewMoudel>() {

    /**
     * A new dialog is built on each showImgChooseDialog call; because it is lateinit, reading it
     * before the first call throws.
     */
    lateinit var takePhotoDialog: CustomDialog
    var personalDataModel: PersonalDataModel? = null
    /**
     * Selects the side for the next picture result: "zm" maps to "front" and "fm" to "back" in
     * onActivityResult. It starts as "zm".
     */
    var idCardTYpe: String = "zm"
    /**
     * URL of the front image; preCheck rejects an empty value and iv_del_zm resets it to empty.
     */
    var idcardImgZheng: String = ""
    /**
     * URL of the back image; preCheck rejects an empty value and iv_del_fm resets it to empty.
     */
    var idcardImgFan: String = ""
    /**
     * Holds the side passed to upIdcardImg; if idCardTYpe matches neither case, the previous value
     * (initially empty) is reused.
     */
    var idCardSide: String = ""
    override fun layoutResId(): Int {
        return R.layout.activity_id_card_upload
    }
    var mStatePager:StatePager?=null
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("身份证")
        base_title.setOnBack()
    }

    override fun initData() {
        setNetError(scroll_view)
        // The launching Intent must carry a PersonalDataModel under "personal"; the non-null cast
        // throws if it is missing.
        personalDataModel = intent.getSerializableExtra("personal") as PersonalDataModel
        // Only status "1" prefills the form; "0" or any other value leaves it empty.
        when(personalDataModel!!.data.idCardStatus){
            "0"->{

            }
            "1"->{
                btn_idcard_zm.text="点击预览"
                btn_idcard_fm.text="点击预览"
                iv_del_zm.visibility = VISIBLE
                iv_del_fm.visibility = VISIBLE
                // Storing the existing URLs lets preCheck pass without uploading the images again.
                idcardImgZheng=personalDataModel!!.data.idCardFront
                idcardImgFan=personalDataModel!!.data.idCardBack
                GlideApp.with(this).load(idcardImgZheng).into(img_idcard_zm)
                GlideApp.with(this).load(idcardImgFan).into(img_idcard_fm)
                edt_idcard_name.setText(personalDataModel!!.data.realName)
                // Sex code "1" shows 男 and "2" shows 女; any other code leaves the field unchanged.
                when(personalDataModel!!.data.sex){
                    "1"->{
                        edt_idcard_sex.setText("男")
                    }
                    "2"->{
                        edt_idcard_sex.setText("女")
                    }
                }
                edt_idcard_num.setText(personalDataModel!!.data.idCard)
                edt_idcard_start_time.setText(personalDataModel!!.data.issueDate)
                edt_idcard_end_time.setText(personalDataModel!!.data.expirationDate)
            }
        }
        initEvent()
    }

    private fun initEvent() {
        val inputFilter: InputFilter = IdCardSubActivityInitEventInputFilterClosure
        edt_idcard_name.setFilters(arrayOf<InputFilter>(inputFilter))
        btn_idcard_submit.setOnClickListener {
            subData()
        }
        btn_idcard_fm.setOnClickListener(IdCardSubActivityInitEventClosure2(this))
        btn_idcard_zm.setOnClickListener(IdCardSubActivityInitEventClosure3(this))

        // Removing the front image also clears name, sex and number, because upIdcardImg fills
        // those from the front-side response.
        iv_del_zm.setOnClickListener {
            idcardImgZheng=""
            edt_idcard_name.setText("")
            edt_idcard_sex.setText("")
            edt_idcard_num.setText("")
            iv_del_zm.visibility = GONE
            btn_idcard_zm.text="上传身份证正面"
            GlideApp.with(this).load(R.mipmap.iv_idcard_zm).into(img_idcard_zm)
        }
        // Removing the back image also clears both dates, because upIdcardImg fills them from the
        // back-side response.
        iv_del_fm.setOnClickListener {
            idcardImgFan=""
            iv_del_fm.visibility = GONE
            edt_idcard_start_time.setText("")
            edt_idcard_end_time.setText("")
            btn_idcard_fm.text="上传身份证反面"
            GlideApp.with(this).load(R.mipmap.iv_idcard_fm).into(img_idcard_fm)
        }
    }

    //提交信息
    private fun subData() {
        //预检
        if (preCheck()) return
        sendData()

    }

    private fun sendData() {
        val paramMap= HashMap<String, String>()
        // Reads the stored user id, or an empty string if none is stored.
        paramMap["userId"]= MMKV.defaultMMKV().getString("user_id","").toString()
        paramMap["realityName"]= edt_idcard_name.text.toString()
        paramMap["idCard"]= edt_idcard_num.text.toString()
        // preCheck has already required 男 or 女, so "sex" is always set to "1" or "2" here.
        when(edt_idcard_sex.text.toString()){
            "男"->{
                paramMap["sex"]="1"
            }
            "女"->{
                paramMap["sex"]="2"
            }
        }
        paramMap["idCardFrontImageUrl"]=idcardImgZheng
        paramMap["idCardBackImageUrl"]=idcardImgFan
        paramMap["issueDate"]= edt_idcard_start_time.text.toString()
        paramMap["expirationDate"]= edt_idcard_end_time.text.toString()
        // On success the card number is cached under "IDCard", the server message is toasted and
        // the screen closes. onError does nothing, so the form keeps its input.
        viewModel.upLoadUserInfo(paramMap, object : AndCallBackImp<UploadUserInfoMoudel>() {
            override fun onSuccess(data: UploadUserInfoMoudel) {
                MMKV.defaultMMKV().putString("IDCard", edt_idcard_num.text.toString())
                Utils.ToastNewLong(data.msg)
                finish()
            }

            override fun onError(data: UploadUserInfoMoudel) {

            }

        })
    }

    /**
     * Returns true after toasting the first failed check, in this order: images, name, sex,
     * number, issue date. The end date is not checked.
     */
    private fun preCheck(): Boolean {
        if (StringUtils.isEmpty(idcardImgZheng)){
            Utils.ToastNewLong("请上传证件")
            return true
        }
        if (StringUtils.isEmpty(idcardImgFan)){
            Utils.ToastNewLong("请上传证件")
            return true
        }
        if (StringUtils.isEmpty(edt_idcard_name.text)){
            Utils.ToastNewLong("请输入姓名")
            return true
        }
        if (StringUtils.isEmpty(edt_idcard_sex.text)){
            Utils.ToastNewLong("请输入性别")
            return true
        }
        if (!StringUtils.isEmpty(edt_idcard_sex.text)){
            if (edt_idcard_sex.text.toString()!="男"&&edt_idcard_sex.text.toString()!="女"){
                Utils.ToastNewLong("请输入正确性别")
                return true
            }
        }
        if (StringUtils.isEmpty(edt_idcard_num.text)){
            Utils.ToastNewLong("请输入证号")
            return true
        }
        // The number must pass RegexUtils' exact 18-character ID card format.
        if (!RegexUtils.isIDCard18Exact(edt_idcard_num.text)) {
            Utils.ToastNewLong("请输入正确的证号")
            return true
        }
        if (StringUtils.isEmpty(edt_idcard_start_time.text)){
            Utils.ToastNewLong("请输入签发日期")
            return true
        }
        // Only length is checked: "20200115" passes, while "2020-01-15" (10 characters) fails.
        if (edt_idcard_start_time.text.length!=8){
            Utils.ToastNewLong("请输入有效签发日期")
            return true
        }

        return false

    }


    //弹出图片选择框
    internal fun showImgChooseDialog() {
        // The dialog has take-photo, album and cancel items and is shown at the bottom of the
        // screen.
        takePhotoDialog = CustomDialog(this, R.layout.dialog_choose_pic,
                intArrayOf(R.id.tv_tack_photo, R.id.tv_xiangce, R.id.tv_cancle), 0, false, false, Gravity.BOTTOM)
        takePhotoDialog.show()
        //点击事件
        takePhotoDialog.setOnDialogItemClickListener(IdCardSubActivityShowImgChooseDialogClosure(this))
    }

    /**
     * 上传身份证图片
     */
    internal fun upIdcardImg(result: List<LocalMedia>?,idCardSide:String) {
        // Only the first selected item is used; a null or empty result throws.
        var media: LocalMedia
        var path: String
                //选择的文件的路径
                if (result?.get(0)!!.isCompressed()) {
                    media = result?.get(0)!!
                        path = media.getCompressPath()
                } else {
                    // 原图地址
                    media = result?.get(0)!!
                    path = media.realPath
                }

        val paramMap= HashMap<String, String>()
        paramMap["userId"]= MMKV.defaultMMKV().getString("user_id","").toString()
        paramMap["type"]="0"
        paramMap["idCardSide"]=idCardSide
        viewModel.upLoadImg(paramMap, path, object : AndCallBackImp<ImageUpMoudel>() {
            override fun onSuccess(data: ImageUpMoudel) {
                // The side string chooses which fields the response fills; any value other than
                // "front" or "back" changes nothing.
                when(idCardSide){
                    "front"->{
                        edt_idcard_name.setText(data.data.username)
                        when(data.data.sex){
                            "1"->{
                                edt_idcard_sex.setText("男")
                            }
                            "2"->{
                                edt_idcard_sex.setText("女")
                            }
                        }
                        // idcardImgZheng holds the recognized ID number only long enough to fill
                        // the field, then is overwritten with the image URL.
                        idcardImgZheng=data.data.idcard
                        edt_idcard_num.setText(idcardImgZheng)
                        idcardImgZheng=data.data.url
                        GlideApp.with(this@IdCardSubActivity).load(idcardImgZheng).into(img_idcard_zm)
                        iv_del_zm.visibility = VISIBLE
                        btn_idcard_zm.text="点击预览"
                    }
                    "back"->{
                        idcardImgFan=data.data.url
                        GlideApp.with(this@IdCardSubActivity).load(idcardImgFan).into(img_idcard_fm)
                        iv_del_fm.visibility = VISIBLE
                        btn_idcard_fm.text="点击预览"
                        edt_idcard_start_time.setText(data.data.issueDate)
                        edt_idcard_end_time.setText(data.data.expirationDate)
                    }

                }

            }
            // On failure the images and fields stay as they were.
            override fun onError(data: ImageUpMoudel) {

            }
        })


    }

    override fun providerVMClass(): Class<IdCardSubViewMoudel> {
        return IdCardSubViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // 清空图片缓存，包括裁剪、压缩后的图片
        PictureFileUtils.deleteAllCacheDirFile(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 909 is the only request code handled here.
                909 -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    when(idCardTYpe){
                        "zm"->{
                            idCardSide="front"

                        }
                        "fm"->{
                            idCardSide="back"
                        }
                    }
                    upIdcardImg(selectList,idCardSide)
                }
            }
        }
    }

}
