/*
 * Adds a bank card for the user stored under "user_id" in the default MMKV store. The form has a
 * card holder name, a card number, a bank picked on a separate list screen (request 1001), a
 * branch name and an agreement checkbox. The card number can also be filled from a photo: a
 * PopUtils menu asks for camera permission and opens PictureSelector under request 188 or 909.
 * onActivityResult then passes the selected image to distinguishBank, which uploads it through the
 * view model's backBankNum and writes the returned number into the field. Submitting validates the
 * form, sends it through addBankCard and closes the screen on success.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.Manifest
import android.content.Intent
import android.os.Message
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.AddBankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.SupportBankResult
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.BankCardViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class AddBankCardActivity : BaseActivity<BankCardViewMoudel>() {

    /**
     * Holds the bank returned by the list screen. Only its openbank is shown in tv_bank_name, and
     * addBankCard reads that label's text rather than this field.
     */
    var supportBankResult: SupportBankResult? = null

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<BankCardViewMoudel>? = BankCardViewMoudel::class.java

    override fun layoutResId(): Int {
        return R.layout.activity_add_bank_card
    }


    override fun initView() {
        // Drops the base activity's top layout so the layout's own BaseTitle serves as the header
        // and back button.
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("新增")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initEvent()
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.tv_bank_name).setOnClickListener {
            // Request code 1001 must match the branch in onActivityResult that reads the "data"
            // extra from the list screen.
            ARouter.getInstance().build("/UI/SupportBnakListActivity").navigation(this, 1001)
        }
        findViewById<ImageView>(R.id.img_take_photo).setOnClickListener() {
            // clickPic opens the gallery and clickCamare opens the camera, each only after the
            // CAMERA permission is fully granted. A denial does nothing, and clickVideo is
            // ignored.
            PopUtils.takePhoto(activity, object : PopUtils.ChoosePhotoType {
                override fun clickPic(pos: Int) {
                    PermissionX.init(this@AddBankCardActivity)
                        .permissions(Manifest.permission.CAMERA)
                        .request(object : RequestCallback {
                            override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                                if (allGranted) {
                                    openGallery()
                                }
                            }

                        })
                }

                override fun clickCamare(pos: Int) {
                    PermissionX.init(this@AddBankCardActivity)
                        .permissions(Manifest.permission.CAMERA)
                        .request(object : RequestCallback {
                            override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                                if (allGranted) {
                                    openCamera()
                                }
                            }

                        })
                }

                override fun clickVideo(pos: Int) {}

            })
        }
        findViewById<TextView>(R.id.yv_notice).setOnClickListener() {
            // Opens the agreement web page through Utils.goWeb with code 5 and the WebUrl title
            // and address.
            Utils.goWeb("/UI/WebActivity", 5, WebUrl.code_5_title, WebUrl.code_5_USER_URL)
        }
        findViewById<QMUIRoundButton>(R.id.btn_sure).setOnClickListener {
            // The checks run in order and stop at the first failure with a toast: holder name,
            // card number present, card number length, bank chosen, branch present. After that,
            // the agreement box must be ticked before anything is sent.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_card_user_name).text.toString())){
                Utils.ToastNewLong("请输入持卡人")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_bank_card_num).text.toString())){
                Utils.ToastNewLong("请输入银行号")
                return@setOnClickListener
            }
            // This counts characters, so a 15-digit entry is rejected and a 16-digit entry passes.
            if (findViewById<EditText>(R.id.edt_bank_card_num).text.length < 16){
                Utils.ToastNewLong("请输入正确的银行号")
                return@setOnClickListener
            }

            if (StringUtils.isEmpty(findViewById<TextView>(R.id.tv_bank_name).text.toString())){
                Utils.ToastNewLong("请选择开户银行")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_bank_branch_name).text.toString())){
                Utils.ToastNewLong("请输入开户支行")
                return@setOnClickListener
            }
            if (findViewById<CheckBox>(R.id.ck_notice).isChecked || findViewById<CheckBox>(R.id.ck_notice).isChecked){
                addBankCard()
            }else{
                Utils.ToastNewLong("请勾选《云到账户服务协议》")
            }

        }
    }

    private fun addBankCard() {
        // Builds the request from the current field values. The user id falls back to an empty
        // string when MMKV has none.
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        hashMap["username"] = findViewById<EditText>(R.id.edt_card_user_name).text.toString()
        hashMap["bankNumber"] = findViewById<EditText>(R.id.edt_bank_card_num).text.toString()
        hashMap["openbank"] = findViewById<TextView>(R.id.tv_bank_name).text.toString()
        hashMap["subbranch"] = findViewById<EditText>(R.id.edt_bank_branch_name).text.toString()
        viewModel.addBankCard(hashMap, object : AndCallBackImp<AddBankCardMoudel>() {
            override fun onSuccess(data: AddBankCardMoudel) {
               // Only success closes the screen; onError leaves the form as it is.
               finish()
            }

            override fun onError(data: AddBankCardMoudel) {
            }

        })
    }


    /**
     * 拍照之后，去到服务器，让服务器去识别银行拍照图片
     */
    private fun distinguishBank(result: MutableList<LocalMedia>?) {
        // Only the first selected item is used. The compressed path is preferred when the picker
        // marked the image as compressed.
        val path = if (result!![0].isCompressed) {
            result!![0].compressPath
        } else {
            result!![0].getRealPath()
        }
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        hashMap["type"] = "1"
        viewModel.backBankNum(hashMap,path,object : AndCallBackImp<AddBankCardMoudel>(){
            override fun onSuccess(data: AddBankCardMoudel) {
                // An empty result shows the retry toast, yet the field is still overwritten.
                // Spaces are stripped, so "6222 0000 1111 2222" becomes "6222000011112222", which
                // passes the 16-character check.
                if (StringUtils.isEmpty(data.data.bank_card_number)){
                    Utils.ToastNewLong("银行卡识别失败，请重试")
                }
                findViewById<EditText>(R.id.edt_bank_card_num).setText(data.data.bank_card_number.toString().replace(" ",""))
            }

            override fun onError(data: AddBankCardMoudel) {
            }
        })

    }


    /**
     * The gallery result comes back under request 188. Compression is enabled, which gives
     * distinguishBank a compressPath to prefer.
     */
    fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(2) //单选多选
            .isCompress(true) //是否压缩
            .minimumCompressSize(100)
            .forResult(188)
    }

    /**
     * The camera result comes back under request 909, using the same compression settings as the
     * gallery.
     */
    fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(1) //单选多选
            .isCompress(true) //是否压缩
            .minimumCompressSize(100)
            .forResult(909)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored for every
        // request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188, 909 -> try {
                    // 图片、视频、音频选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // An empty selection is stopped here because distinguishBank reads index 0
                    // without checking.
                    if (selectList.size <= 0) {
                        Utils.ToastNewShort("选择图片异常")
                        return
                    }
                    distinguishBank(selectList)
                } catch (e: Exception) {
                    // Any failure while reading the picker result is only printed, and the form
                    // stays unchanged.
                    e.printStackTrace()
                }
                1001 -> try {
                        // Expects the list screen to put a SupportBankResult under "data". A null
                        // intent or a different type throws, and the catch below leaves the label
                        // unchanged.
                        supportBankResult = data!!.getSerializableExtra("data") as SupportBankResult
                        findViewById<TextView>(R.id.tv_bank_name).text = supportBankResult!!.openbank
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun initData() {
    }

}
