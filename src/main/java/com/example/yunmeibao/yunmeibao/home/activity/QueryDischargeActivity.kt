/*
 * Runs a two-tab screen for truck emission standards. The query tab sends a plate number through a
 * paid step in UploadPayActivity, then fetches that plate's emission standard and opens a results
 * page. The upload tab collects a plate, a VIN, an emission grade and up to three photos, and
 * submits them through QueryDischargeViewMoudel. Both plate fields use the custom HphmKeyboard in
 * place of the system keyboard. Photos go through PictureSelector and come back in
 * onActivityResult, which uploads them and stores each returned URL in the slot chosen by
 * currentType.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadImgModel
import com.example.yunmeibao.yunmeibao.home.moudel.FindCarNumModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.QueryDischargeViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_query_discharge.*

class QueryDischargeActivity : BaseActivity<QueryDischargeViewMoudel>() {

    // Server URLs of the uploaded photos, one per slot: 0 is the required first image, 1 is the
    // required second image, and 2 is optional; a null or empty value means the slot has no photo.
    var uploadUrl0: String? = null
    var uploadUrl1: String? = null
    var uploadUrl2: String? = null
    // Rebuilt on every touch of a plate field, so it stays unset until the user first touches one;
    // onActivityResult guards its use with a try block for that reason.
    lateinit var hphmKeyboard: HphmKeyboard
    var typeDialog: CustomDialog? = null
    // Read only when an upload returns, so the result lands in whichever slot this value names at
    // that moment rather than when the picker was opened.
    var currentType = 0                 //当前操作的类型
    override fun layoutResId(): Int {
        return R.layout.activity_query_discharge
    }

    // The calls are independent of each other, but setCarNum runs before the touch listeners are
    // attached so the system keyboard is already suppressed on both plate fields.
    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this).init()
        setCarNum()
        autoQuery()
        selfPush()
        setOneDayPop()
        queryMoney()
    }

    // Shows the notice when the stored day is empty or differs from today, so it appears at most
    // once per stored day; this method only reads the key and never writes it.
    private fun setOneDayPop() {
        val currentDay = MMKV.defaultMMKV().getString("current_day_emissions_query", "")
        if (StringUtils.isEmpty(currentDay)) {
            PopNotice()
        } else {
            // TimeUtils.millis2String gives a date, a space and a time, so the first token after
            // the split is today's date, which is compared with the stored string.
            if (currentDay != TimeUtils.millis2String(System.currentTimeMillis()).split(" ")[0]) {
                PopNotice()
            }
        }
    }

    // Stays empty until queryMoney succeeds, and autoQuery passes it on as is, so a query started
    // before the price arrives sends an empty price.
    private var price: String = ""
    // Asks for the price of service type "4", the same type code that autoQuery passes to
    // UploadPayActivity; an error leaves price unchanged.
    private fun queryMoney() {
        val params: MutableMap<String, String> = HashMap()
        params["type"] = "4"
        viewModel.queryMoney(
            params,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    price = data.data
                }

                override fun onError(data: EmptyDataMoudel) {

                }
            })
    }

    // Called from setOneDayPop on start and from the help icon, so the user can reopen the same
    // notice at any time.
    private fun PopNotice() {
        PopUtils.popDialogLeft(
            mContext,
            "温馨提示",
            "根据厂家进出厂规则要求，排放标准达标（高于国四）才允许通行，请仔细核验你所驾驶车辆的排放标准",
            "取消",
            "我知道了",
            false,
            QueryDischargeActivityPopNoticeClosure()
        )
    }

    // StringUtils.isEmpty treats null and "" alike, so the delete icon is hidden both before any
    // upload and after a delete, which stores "".
    private fun setDeleteVisiable(uploadUrl: String?, view: RelativeLayout) {
        if (!StringUtils.isEmpty(uploadUrl)) {
            view.visibility = VISIBLE
        } else {
            view.visibility = GONE
        }
    }

    // Only the first picked item is used, which fits the single-selection mode set in openCamera
    // and openGallery.
    private fun upLoadImg(result: List<LocalMedia>?) {
        // The compressed copy is used when compression ran; images under the 100 KB threshold are
        // left uncompressed, so realPath is used for them.
        val photoPath = when (result?.get(0)!!.isCompressed) {
            true -> result?.get(0)!!.compressPath

            false -> result?.get(0)!!.realPath
        }

        val map: MutableMap<String, String> = HashMap()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        // The user id comes from MMKV, and appending "" turns the nullable result into a plain
        // String for the map.
        viewModel.uploadImg(map, photoPath, object : AndCallBackImp<UploadImgModel>() {
            override fun onSuccess(data: UploadImgModel) {
                // Each branch stores the URL, shows the image in its slot over that slot's mipmap
                // placeholder, and shows the delete icon; any value other than 0, 1 or 2 discards
                // the result.
                when (currentType) {
                    0 -> {
                        uploadUrl0 = data.data
                        GlideUtils.loadImg(mContext, uploadUrl0, iv_pf_xsz, R.mipmap.iv_pf_xsz);
                        setDeleteVisiable(uploadUrl0, iv_del_xsz);
                    }
                    1 -> {
                        uploadUrl1 = data.data
                        GlideUtils.loadImg(mContext, uploadUrl1, iv_pf_scqd, R.mipmap.iv_pf_scqd);
                        setDeleteVisiable(uploadUrl1, iv_del_scqd);
                    }
                    2 -> {
                        uploadUrl2 = data.data
                        GlideUtils.loadImg(mContext, uploadUrl2, iv_pf_other, R.mipmap.iv_pf_other);
                        setDeleteVisiable(uploadUrl2, iv_del_other);
                    }
                }

            }

            override fun onError(data: UploadImgModel) {
                Utils.mError("上传图片报错了")
            }
        })
    }

    /**
     * 拍照
     */
    @SuppressLint("CheckResult")
    internal fun openCamera() {
        // Request code 909 routes the photo back through onActivityResult to upLoadImg.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(1)
            .isCompress(true)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(909)
    }

    /**
     * 相册
     */
    @SuppressLint("CheckResult")
    internal fun openGallery() {
        // Request code 188 takes the same path as 909 in onActivityResult; only the source of the
        // image differs.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(1)
            .isCompress(true)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(188)
    }

    // Wires the upload tab: the plate keyboard, the hotline dialog, three photo slots with delete
    // buttons, two clear buttons, the history button and the submit button.
    private fun selfPush() {
        // Returning false lets the touch still reach the EditText, so it keeps its normal focus
        // and cursor handling while the custom keyboard opens.
        edt_car_num_upload.setOnTouchListener { v, event ->
            hphmKeyboard = HphmKeyboard(this, customKeyboard!!, edt_car_num_upload!!)
            KeyboardUtils.hideSoftInput(edt_car_num_upload)
            hphmKeyboard.showKeyboard()
            false
        }
        tv_phone.setOnClickListener {
            PopUtils.popDialog(
                mContext,
                "客服热线",
                "是否拨打客服热线?",
                "取消",
                "确认",
                true,
                QueryDischargeActivitySelfPushClosure2x1()
            )
        }
        /*
            * 选择照片
            * */
        iv_pf_xsz.setOnClickListener(QueryDischargeActivitySelfPushClosure3(this))
        // The listeners for the three photo slots are built from this activity.
        iv_pf_scqd.setOnClickListener(QueryDischargeActivitySelfPushClosure4(this))
        iv_pf_other.setOnClickListener(QueryDischargeActivitySelfPushClosure5(this))

        /*
        * 删除按钮
        * */
        iv_del_xsz.setOnClickListener {
            // Clearing stores "" rather than null; both count as empty in the submit checks and in
            // setDeleteVisiable.
            uploadUrl0 = ""
            GlideUtils.loadImg(mContext, uploadUrl0, iv_pf_xsz, R.mipmap.iv_pf_xsz);
            setDeleteVisiable(uploadUrl0, iv_del_xsz);
        }
        iv_del_scqd.setOnClickListener {
            uploadUrl1 = ""
            GlideUtils.loadImg(mContext, uploadUrl1, iv_pf_scqd, R.mipmap.iv_pf_scqd);
            setDeleteVisiable(uploadUrl1, iv_del_scqd);
        }
        iv_del_other.setOnClickListener {
            uploadUrl2 = ""
            GlideUtils.loadImg(mContext, uploadUrl2, iv_pf_other, R.mipmap.iv_pf_other);
            setDeleteVisiable(uploadUrl2, iv_del_other);
        }
        img_clear_upload.setOnClickListener {
            edt_car_num_upload.setText("")
        }
        img_vpn_clear.setOnClickListener {
            edt_vpv_num.setText("")
        }
        // Submission history opens from its own listener, which needs no reference to this
        // activity.
        btn_upload_history.setOnClickListener(QueryDischargeActivitySelfPushClosure11)
        // The checks run in order and stop at the first failure with its own toast, so the user
        // sees only one problem at a time.
        btn_car_load_content.setOnClickListener {
            if (StringUtils.isEmpty(edt_car_num_upload.text)) {
                Utils.ToastNewShort("请输入车牌号码")
                return@setOnClickListener
            }
            // The plate must be exactly 7 characters and the VIN exactly 17; a plate of 8
            // characters is rejected here.
            if (edt_car_num_upload.text.length != 7) {
                Utils.ToastNewShort("请输入正确车牌号码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_vpv_num.text)) {
                Utils.ToastNewShort("请输入车架号")
                return@setOnClickListener
            }
            if (edt_vpv_num.text.length != 17) {
                Utils.ToastNewShort("请输入正确车架号")
                return@setOnClickListener
            }
            // tv_pf is filled only by the grade dialog in initEvent, so an empty value means no
            // grade was picked.
            if (StringUtils.isEmpty(tv_pf.text)) {
                Utils.ToastNewShort("请选择排放标准")
                return@setOnClickListener
            }
            // Photos in slots 0 and 1 are required; slot 2 is checked separately below.
            if (StringUtils.isEmpty(uploadUrl0)) {
                Utils.ToastNewShort("请选择行驶证")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(uploadUrl1)) {
                Utils.ToastNewShort("请选择随车清单")
                return@setOnClickListener
            }
            // The text of tv_pf goes into the request unchanged, as the label the dialog wrote.
            val params: MutableMap<String, String> =
                HashMap()
            params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
            params["platenum"] = edt_car_num_upload.text.toString()
            params["vin"] = edt_vpv_num.text.toString()
            params["emissionStandard"] = tv_pf.text.toString()
            params["vehicleLicenceImage"] = uploadUrl0 + ""
            params["vehicleListImage"] = uploadUrl1 + ""

            // otherImage is left out of the request entirely when no third photo was uploaded,
            // rather than sent as an empty value.
            if (!StringUtils.isEmpty(uploadUrl2)) {
                params["otherImage"] = uploadUrl2 + ""
            }
            viewModel.saveEmissionReported(params, QueryDischargeActivitySelfPushClosure12x1())
        }
    }

    // Wires the query tab; only an empty plate is rejected here, with no length check as on the
    // upload tab.
    private fun autoQuery() {
        edt_car_num.setOnTouchListener { v, event ->
            hphmKeyboard = HphmKeyboard(this, customKeyboard!!, edt_car_num!!)
            KeyboardUtils.hideSoftInput(edt_car_num)
            hphmKeyboard.showKeyboard()
            false
        }
        img_clear.setOnClickListener {
            edt_car_num.setText("")
        }
        btn_car_query.setOnClickListener {
            if (StringUtils.isEmpty(edt_car_num.text)) {
                Utils.ToastNewShort("请输入车牌号码")
                return@setOnClickListener
            }
            // The query goes through the payment screen first; the actual lookup runs only when
            // that screen returns RESULT_OK under request code 1004.
            val intent = Intent(this, UploadPayActivity::class.java)
            intent.putExtra("type", "4")
            intent.putExtra("price", price)
            intent.putExtra("platenum", edt_car_num.text.toString())
            startActivityForResult(intent, 1004)
        }
    }

    // Suppresses the system keyboard on both plate fields, so only HphmKeyboard opens when they
    // are touched.
    private fun setCarNum() {
        // 隐藏系统软键盘，车牌输入使用自定义键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // EditText.setShowSoftInputOnFocus is called through reflection; if the lookup or the call
        // throws, the stack trace is printed and the field keeps its default behaviour.
        try {
            val cls: Class<*> = EditText::class.java
            val method = cls.getMethod("setShowSoftInputOnFocus", *arrayOf<Class<*>>(
                java.lang.Boolean.TYPE))
            method.isAccessible = true
            method.invoke(findViewById<EditText>(R.id.edt_car_num), false)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The same steps repeat for the upload tab's plate field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        try {
            val cls: Class<*> = EditText::class.java
            val method = cls.getMethod("setShowSoftInputOnFocus", *arrayOf<Class<*>>(
                java.lang.Boolean.TYPE))
            method.isAccessible = true
            method.invoke(findViewById<EditText>(R.id.edt_car_num_upload), false)
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
    }

    override fun providerVMClass(): Class<QueryDischargeViewMoudel>? {
        return QueryDischargeViewMoudel::class.java
    }

    // Event wiring runs here and not in initView; the grade dialog must exist before ll_pf can
    // show it.
    override fun initData() {
        initEvent()
    }

    private fun initEvent() {
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        iv_help.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PopNotice()
            }

        })
        // Six view ids are given, ordered from grade 6 down to grade 1; only clicks on these ids
        // reach the listener below.
        typeDialog = CustomDialog(
            this,
            R.layout.dialog_pf_type,
            intArrayOf(
                R.id.tv_pf_type_6,
                R.id.tv_pf_type_5,
                R.id.tv_pf_type_4,
                R.id.tv_pf_type_3,
                R.id.tv_pf_type_2,
                R.id.tv_pf_type_1
            ),
            0,
            false,
            false,
            Gravity.BOTTOM
        )
        // Each id maps to one Roman-numeral grade label written into tv_pf; the order of dismiss
        // and setText does not change the result.
        typeDialog!!.setOnDialogItemClickListener(object :
                                                      CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                when (view.id) {
                    R.id.tv_pf_type_1 -> {
                        tv_pf.text = "国Ⅰ"
                        dialog.dismiss()
                    }
                    R.id.tv_pf_type_2 -> {
                        tv_pf.text = "国Ⅱ"
                        dialog.dismiss()
                    }
                    R.id.tv_pf_type_3 -> {
                        tv_pf.text = "国Ⅲ"
                        dialog.dismiss()
                    }
                    R.id.tv_pf_type_4 -> {
                        tv_pf.text = "国Ⅳ"
                        dialog.dismiss()
                    }
                    R.id.tv_pf_type_5 -> {
                        tv_pf.text = "国Ⅴ"
                        dialog.dismiss()
                    }
                    R.id.tv_pf_type_6 -> {
                        dialog.dismiss()
                        tv_pf.text = "国Ⅵ"
                    }
                }
            }

        })
        ll_pf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                typeDialog!!.show()
            }

        })
        // The query tab is shown first; the two tab listeners below swap these visibilities and
        // mirror each other's colours.
        ll_query_content.visibility = VISIBLE
        ll_upload_content.visibility = GONE
        // Highlights the query tab and greys the upload tab.
        ll_query.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tv_query.setTextColor(resources.getColor(R.color.text_check))
                btn_query.setBackgroundColor(resources.getColor(R.color.text_check))
                ll_query.setBackgroundColor(resources.getColor(R.color.white))
                ll_upload.setBackgroundColor(resources.getColor(R.color.gray_fe))
                btn_upload.setBackgroundColor(resources.getColor(R.color.gray))
                tv_upload.setTextColor(resources.getColor(R.color.gray))
                ll_query_content.visibility = VISIBLE
                ll_upload_content.visibility = GONE
            }

        })
        // Highlights the upload tab and greys the query tab.
        ll_upload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tv_upload.setTextColor(resources.getColor(R.color.text_check))
                btn_upload.setBackgroundColor(resources.getColor(R.color.text_check))
                ll_upload.setBackgroundColor(resources.getColor(R.color.white))
                ll_query.setBackgroundColor(resources.getColor(R.color.gray_fe))
                btn_query.setBackgroundColor(resources.getColor(R.color.gray))
                tv_query.setTextColor(resources.getColor(R.color.gray))
                ll_query_content.visibility = GONE
                ll_upload_content.visibility = VISIBLE
            }

        })
    }

    override fun processHandlerMsg(msg: Message) {

    }

    // Three request codes are handled: 1004 from the payment screen, 909 from the camera and 188
    // from the gallery; any other code, or a result other than RESULT_OK, is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The plate is read again from edt_car_num, so the lookup uses the field's current text
        // rather than the value sent to the payment screen.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            val params: MutableMap<String, String> = HashMap()
            params["platenum"] = edt_car_num.text.toString()// 车牌号码
            params["userId"] =
                MMKV.defaultMMKV().getString("user_id", "") + ""
            viewModel.getVehicleEmissionStandard(
                params,
                object : AndCallBackImp<FindCarNumModel>() {
                    override fun onSuccess(data: FindCarNumModel) {
                        // hphmKeyboard is lateinit and may never have been set, so any exception
                        // from this call is ignored and navigation still happens.
                        try {
                            hphmKeyboard.hideKeyboard()
                        } catch (e: Exception) {

                        }
                        // The result page is opened by its ARouter path, and the whole
                        // FindCarNumModel is passed as a Serializable extra.
                        ARouter.getInstance().build("/UI/EmissionsQueryResultsActivity")
                            .withSerializable("findCarNumModel", data)
                            .navigation()
                    }

                    // The server's msg is shown as the dialog body, so the wording of the error
                    // comes from the response.
                    override fun onError(data: FindCarNumModel) {
                        PopUtils.popDialog(
                            mContext,
                            "温馨提示",
                            data.msg,
                            "取消",
                            "我知道啦",
                            false,
                            QueryDischargeActivityOnActivityResultOnErrorClosure1x1()
                        )
                    }
                })
        }

        // Camera results: a null intent only logs an error, and an empty selection shows a toast;
        // only a non-empty list reaches upLoadImg.
        if (requestCode == 909 && resultCode == Activity.RESULT_OK) {
            data?.run {
                val select = PictureSelector.obtainMultipleResult(this)
                if (select.size > 0) {
                    upLoadImg(select)
                } else {
                    Utils.ToastNewShort("选择图片异常")
                }
            } ?: kotlin.run {
                Utils.mError("==-->图片返回路径不存在")
            }
        }
        // Gallery results take the same path as the camera ones, so both sources end in the same
        // upload and slot logic.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            data?.run {
                val select = PictureSelector.obtainMultipleResult(this)
                if (select.size > 0) {
                    upLoadImg(select)
                } else {
                    Utils.ToastNewShort("选择图片异常")
                }
            } ?: kotlin.run {
                Utils.mError("==-->图片返回路径不存在")
            }
        }
    }
}
