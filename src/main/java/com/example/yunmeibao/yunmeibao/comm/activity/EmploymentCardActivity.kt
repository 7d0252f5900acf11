/*
 * The screen shows or collects a driver's professional qualification certificate: a photo, the
 * name on it and its number. initData reads a PersonalDataModel from the "personal" intent extra.
 * When the certificate status is "1", it fills the fields read-only, hides submit and loads the
 * stored image. The certificate button's text acts as its mode: the preview label opens
 * driverCyCardUrl, and the upload label opens a camera or gallery chooser. A chosen image goes
 * through uploadDriverCard, which stores the returned URL. Submit then sends that URL with the
 * typed name and number.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.ImageUpMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadUserInfoMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.EmploymentCardSubViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.PictureFileUtils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.glide.GlideApp
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.QMUIObservableScrollView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class EmploymentCardActivity : BaseActivity<EmploymentCardSubViewMoudel>() {
    /**
     * Set only in initData from the "personal" extra and dereferenced there with !!.
     */
    var personalDataModel: PersonalDataModel? = null
    /**
     * A new dialog is built on every call to showImgChooseDialog, so this only holds a value after
     * the first call.
     */
    lateinit var takePhotoDialog: CustomDialog
    /**
     * URL of the certificate image, empty when none is present. It is set from the stored
     * congyePic or from an upload response and cleared by the delete button. Submit checks it, and
     * preview shows it.
     */
    var driverCyCardUrl = ""
    override fun layoutResId(): Int {
        return R.layout.activity_employment_card
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("从业资格证")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        setNetError(findViewById<QMUIObservableScrollView>(R.id.scroll_view))

        //获取传递过来的个人信息
        personalDataModel = intent.getSerializableExtra("personal") as PersonalDataModel

        //判断从业资格证是否上传 如果已经上传
        when (personalDataModel!!.data.congyeStatus) {
            "0" -> { //未上传
            }
            "1" -> {//已上传
                findViewById<QMUIRoundButton>(R.id.btn_employment_card_submit)
                    .visibility = GONE
                //改变显示
                val btn = findViewById<QMUIRoundButton>(R.id.btn_employment_card)
                // The click handler on this button branches on its text, so this label switches it
                // from choosing a photo to previewing the stored one.
                btn.text = "点击预览"
                //赋值
                driverCyCardUrl = personalDataModel!!.data.congyePic
                //证件姓名
                val edt_name = findViewById<EditText>(R.id.edt_employment_card_name)
                edt_name.setText(personalDataModel!!.data.congyeName)
                //证件号
                val edt_num = findViewById<EditText>(R.id.edt_employment_card_num)
                edt_num.setText(personalDataModel!!.data.congyeCardNum)
                //设置为不可编辑
                findViewById<EditText>(R.id.edt_employment_card_name).isFocusable = false
                findViewById<EditText>(R.id.edt_employment_card_num).isFocusable = false

                //加载图片
                GlideUtils.loadImg(
                    mContext, driverCyCardUrl,
                    findViewById<ImageView>(R.id.img_idcard_zm)
                )
            }
            else -> {
            }
        }

        // Listeners are attached whatever the status, after the fields have been filled.
        initEvent()
    }


    private fun initEvent() {
        findViewById<QMUIRoundButton>(R.id.btn_employment_card_submit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Checks run in order (image, name, number), and the first failure toasts and
                    // returns, so one tap gives at most one message.
                    if (StringUtils.isEmpty(driverCyCardUrl)) {
                        Utils.ToastNewLong("请上传证件照")
                        return
                    }
                    if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_employment_card_name).text.toString())) {
                        Utils.ToastNewLong("请输入姓名")
                        return
                    }
                    if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_employment_card_num).text.toString())) {
                        Utils.ToastNewLong("请输入证号")
                        return
                    }
                    val hashMap = HashMap<String, String>()
                    // The user id comes from the default MMKV store under "user_id", with an empty
                    // string as the fallback default.
                    hashMap["userId"] = MMKV.defaultMMKV()!!.getString("user_id", "").toString()
                    hashMap["realityName"] = findViewById<EditText>(R.id.edt_employment_card_name).text.toString()
                    hashMap["idCard"] = findViewById<EditText>(R.id.edt_employment_card_num).text.toString()
                    hashMap["licenseImgUrlFront"] = driverCyCardUrl
                    // On success the server's msg is toasted and the screen closes; the error
                    // callback leaves the screen as it is.
                    viewModel.subEmployInfo(hashMap, object : AndCallBackImp<UploadUserInfoMoudel>() {
                        override fun onSuccess(data: UploadUserInfoMoudel) {
                            Utils.ToastNewLong(data.msg)
                            finish()
                        }

                        override fun onError(data: UploadUserInfoMoudel) {
                        }


                    })
                }

            })


        //点击从业资格证按钮
        findViewById<QMUIRoundButton>(R.id.btn_employment_card).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btn = findViewById<QMUIRoundButton>(R.id.btn_employment_card)
                // The label is the only record of which mode the button is in. It must match the
                // strings set in initData, uploadDriverCard and the delete handler exactly, or a
                // tap falls to else and does nothing.
                when (btn.text.toString()) {
                    "点击预览" -> {
                        val list = ArrayList<String>()
                        list.add(driverCyCardUrl)
                        // The previewer takes a list, so the single current URL is wrapped in a
                        // one-item list.
                        Utils.previewImg(mContext as Activity, list)
                    }
                    "上传从业资格证" -> {//调起相机或者相册
                        showImgChooseDialog()
                    }
                    else -> {

                    }
                }
            }

        })

        //点击删除图片按钮
        findViewById<RelativeLayout>(R.id.img_cy_card_del)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //显示可点击上传从业资格证
                    val btn = findViewById<QMUIRoundButton>(R.id.btn_employment_card)
                    // Resetting the label sends the next tap on the certificate button to the
                    // chooser instead of the preview.
                    btn.text = "上传从业资格证"
                    //清除数据
                    driverCyCardUrl = ""
                    //清除图片
                    GlideApp.with(this@EmploymentCardActivity)
                        .load(R.mipmap.iv_emp_card)
                        .into(findViewById<ImageView>(R.id.img_idcard_zm))
                    //删除按钮隐藏
                    findViewById<RelativeLayout>(R.id.img_cy_card_del).visibility = GONE
                }
            })

    }

    /**
     * 调起相机或者相册
     */
    private fun showImgChooseDialog() {
        // The dialog is given three clickable view ids, and the listener below routes clicks by
        // comparing v.id against them.
        takePhotoDialog = CustomDialog(
            this@EmploymentCardActivity, R.layout.dialog_choose_pic
            , intArrayOf(R.id.tv_tack_photo, R.id.tv_xiangce, R.id.tv_cancle)
            , 0, false, false, Gravity.BOTTOM
        )
        takePhotoDialog.show()
        takePhotoDialog.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, v: View?) {
                when (v!!.id) {
                    R.id.tv_tack_photo -> {
                        dialog.dismiss()
                        // The camera result comes back through onActivityResult with request code
                        // 909, which must equal the code checked there.
                        PictureSelector.create(this@EmploymentCardActivity).openCamera(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(1)
                            .isCompress(true)
                            .minimumCompressSize(100)
                            .forResult(909)
                    }
                    R.id.tv_xiangce -> {
                        dialog.dismiss()
                        // The gallery result arrives through a callback listener instead of a
                        // request code, so both routes end in uploadDriverCard.
                        PictureSelector.create(this@EmploymentCardActivity).openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(1)
                            .isCompress(true)
                            .minimumCompressSize(100)
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                /**图片回调 */
                                override fun onResult(result: List<LocalMedia>) {
                                    uploadDriverCard(result)
                                }

                                // Cancelling the gallery leaves the current image and URL
                                // untouched.
                                override fun onCancel() {}
                            })
                    }
                    R.id.tv_cancle -> {
                        dialog.dismiss()
                    }
                }
            }

        })
    }

    override fun providerVMClass(): Class<EmploymentCardSubViewMoudel>? {
        return EmploymentCardSubViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun onDestroy() {
        super.onDestroy()
        //清除所有图片缓存
        PictureFileUtils.deleteAllCacheDirFile(this@EmploymentCardActivity)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results carrying the camera's 909 code are handled; other codes just go
        // to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 909) {
            // 图片、视频、音频选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            uploadDriverCard(selectList)
        }
    }

    //上传图片
    fun uploadDriverCard(result: List<LocalMedia?>?) {
        var path: String? = null
        // Only the first selected item is used. The compressed path is taken when compression ran,
        // otherwise the real path. The else-if is the exact negation, so exactly one branch sets
        // path.
        if (result?.get(0)!!.isCompressed()) {
            path = result!!.get(0)!!.getCompressPath()!!
        } else if (!result!!.get(0)!!.isCompressed()) {
            path = result!!.get(0)!!.getRealPath()!!
        }
        // The user id and type travel in the map, while the file path is passed as a separate
        // argument.
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = MMKV.defaultMMKV()!!.getString("user_id", "").toString()
        hashMap["type"] = "8" //从业资格证
        //请求上传图片
        viewModel.upLoadImg(hashMap, path!!, object : AndCallBackImp<ImageUpMoudel>() {
            override fun onSuccess(data: ImageUpMoudel) {
                //显示图片
                driverCyCardUrl = data.data.url
                GlideApp.with(this@EmploymentCardActivity)
                    .load(driverCyCardUrl)
                    .into(findViewById<ImageView>(R.id.img_idcard_zm))
                //显示点击预览
                findViewById<QMUIRoundButton>(R.id.btn_employment_card).text = "点击预览"
                //显示删除按钮
                findViewById<RelativeLayout>(R.id.img_cy_card_del).visibility =
                    VISIBLE
            }

            override fun onError(data: ImageUpMoudel) {
            }

        })
    }
}
