/*
 * Presents a form for reporting a vehicle's emission details: plate number, engine number, a
 * 17-character identification number, brand, fuel and emission stage, registration date, plate
 * colour and two photos. initView wires every widget and, when started with a "type" extra,
 * pre-fills the form from an EnvironmentData passed in the intent. initData fills the two option
 * lists and builds the date picker. A photo goes from takePhoto through the picture selector to
 * onActivityResult; showImg then uploads it and stores the returned URL in image or image1, chosen
 * by pictype. The submit button checks the fields in a fixed order, then sends them through commit
 * for a new report, or through commitEdit when a "typeedit" extra is present.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.EnvironmentData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EnvironmentalProtectionViewModel
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV
import java.util.Calendar

@Suppress("DEPRECATION")
class EnvironmentalProtectionUpActivity : BaseActivity<EnvironmentalProtectionViewModel>() {
    /**
     * Record used to pre-fill the form; it stays null when the activity opens without a "type"
     * extra.
     */
    private var poundListContent: EnvironmentData?=null
    /**
     * Fuel type and emission stage labels shown by the picker dialog when type is 1; initData
     * fills it.
     */
    private var typeList1: MutableList<String>? = ArrayList()
    /**
     * Plate colour labels shown when type is 3. Their order decides the codes, because picking
     * position p stores p+1 in tv_3num, so the third label yields "3".
     */
    private var typeList2: MutableList<String>? = ArrayList()
    /**
     * Created on first use and then shared by every dialog that initDialog builds.
     */
    private val billTypeAdapter: BillTypeAdapter by lazy(EnvironmentalProtectionUpActivityBillTypeAdapterClosure2)



    override fun providerVMClass(): Class<EnvironmentalProtectionViewModel>? =
        EnvironmentalProtectionViewModel::class.java

    override fun layoutResId(): Int = R.layout.activity_environment_up

    override fun initView() {
        removeAllBaseTopLayout()
       findViewById<BaseTitle>(R.id.base_title).setTitle("排放上报")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // Pre-fill branch. It requires the "environmentData" extra to hold an EnvironmentData,
        // because the cast fails otherwise.
        if(!StringUtils.isEmpty(intent.getStringExtra("type"))){
            poundListContent=intent.getSerializableExtra("environmentData") as EnvironmentData
            findViewById<EditText>(R.id.edt_1).setText(poundListContent!!.platenum)
            findViewById<EditText>(R.id.edt_2).setText(poundListContent!!.engineNumber)
            findViewById<EditText>(R.id.edt_3).setText(poundListContent!!.vehicleIdentificationNumber)
            findViewById<EditText>(R.id.edt_4).setText(poundListContent!!.brandType)
            // The raw code is kept in tv_1num for submission, while the when below turns it into
            // its label. A code outside "1" to "10" leaves tv_1's text unchanged but is still
            // kept.
            tv_1num=poundListContent!!.fuelType
            when(poundListContent!!.fuelType){
            "1"-> findViewById<TextView>(R.id.tv_1).setText("柴油国6")
           "2"-> findViewById<TextView>(R.id.tv_1).setText("汽油国6")
            "3"-> findViewById<TextView>(R.id.tv_1).setText("天然气国6")
            "4"-> findViewById<TextView>(R.id.tv_1).setText("柴油国5")
          "5"-> findViewById<TextView>(R.id.tv_1).setText("天然气国5")
            "6"-> findViewById<TextView>(R.id.tv_1).setText("汽油国5")
           "7"-> findViewById<TextView>(R.id.tv_1).setText("国4及以下")
            "8"-> findViewById<TextView>(R.id.tv_1).setText("电动")
            "9"-> findViewById<TextView>(R.id.tv_1).setText("其他")
           "10"-> findViewById<TextView>(R.id.tv_1).setText("混动")
        }
        findViewById<TextView>(R.id.tv_2).setText(poundListContent!!.registerDate)
            tv_3num=poundListContent!!.plateColor
            when(poundListContent!!.plateColor){
            "1"-> findViewById<TextView>(R.id.tv_3).setText("黄色")
           "2"-> findViewById<TextView>(R.id.tv_3).setText("新能源")
            "3"-> findViewById<TextView>(R.id.tv_3).setText("白色")
           "4"-> findViewById<TextView>(R.id.tv_3).setText("黑色")
           "5"-> findViewById<TextView>(R.id.tv_3).setText("其他")
            }
            // Existing photo URLs go straight into the lists. The submit checks then pass, and
            // tapping either image previews it instead of starting a new capture.
            image.add(poundListContent!!.vehicleLicense)
            GlideUtils.loadImg(mContext, poundListContent!!.vehicleLicense, findViewById(R.id.iv_update_img), R.mipmap.certificate_pic)
            findViewById<RelativeLayout>(R.id.iv_del).visibility=VISIBLE
            image1.add(poundListContent!!.inventory)
            GlideUtils.loadImg(mContext, poundListContent!!.inventory, findViewById(R.id.iv_update_img1), R.mipmap.certificate_pic)
            findViewById<RelativeLayout>(R.id.iv_del1).visibility=VISIBLE
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        try {
            val cls = EditText::class.java
            // setShowSoftInputOnFocus is found by reflection and called with false on edt_1 only,
            // so focusing the plate field does not raise the system keyboard. A failure is only
            // printed, and the field keeps its default input behaviour.
            val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType!!)
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(findViewById<EditText>(R.id.edt_1), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Binds the custom plate keyboard to customKeyboard1 and edt_1. This must run before the
        // listeners below touch the lateinit field.
        hphmKeyboard = HphmKeyboard(
            this,
            findViewById(R.id.customKeyboard1),
            findViewById(R.id.edt_1)
        )
        // The listener returns false so the EditText still handles the touch and gains focus and a
        // cursor after the custom keyboard is shown.
        findViewById<EditText>(R.id.edt_1).setOnTouchListener { v, event ->
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edt_1))
            hphmKeyboard.showKeyboard()
            false
        }
        // When the plate field loses focus outside edit mode (no "typeedit" extra), the typed
        // plate is sent to judgeAudit.
        findViewById<EditText>(R.id.edt_1).onFocusChangeListener = View.OnFocusChangeListener { v, b ->
            if (!b) {
                hphmKeyboard.hideKeyboard()
                if(StringUtils.isEmpty(intent.getStringExtra("typeedit"))){
                    judgeAudit()}
            }
        }
        findViewById<TextView>(R.id.tv_2).setOnClickListener{
            // picker is built by setTime from initData, so the non-null assertion relies on
            // initData having run before the first tap.
            this.picker!!.show()
        }
        findViewById<TextView>(R.id.tv_1).setOnClickListener {
            // The type field tells initDialog which list to show and how a click is turned into a
            // code.
            this.type=1
            this.initDialog()
        }
        findViewById<TextView>(R.id.tv_3).setOnClickListener {
            this.type=3
            this.initDialog() }
        // An empty list means no photo yet, so a tap starts a capture with pictype "0". Once a URL
        // is stored, a tap previews it instead.
        findViewById<ImageView>(R.id.iv_update_img).setOnClickListener {
            if(image.size==0){
                this.pictype="0"
              this.takePhoto()
            }
            else{
                Utils.previewImg(mContext as Activity,image)
            }
        }
        // Clearing the list makes the next tap pick a new photo and makes the submit check fail
        // until one is uploaded.
        findViewById<RelativeLayout>(R.id.iv_del).setOnClickListener {
            findViewById<RelativeLayout>(R.id.iv_del).visibility=INVISIBLE
            image.clear()
            GlideUtils.loadImg(mContext,"",findViewById(R.id.iv_update_img),R.mipmap.choose_photo)
        }
        findViewById<ImageView>(R.id.iv_update_img1).setOnClickListener {
            if(image1.size==0){
                this.pictype="1"
                this.takePhoto()}
            else{
                Utils.previewImg(mContext as Activity,image1)
            }
        }
        findViewById<RelativeLayout>(R.id.iv_del1).setOnClickListener {
            findViewById<RelativeLayout>(R.id.iv_del1).visibility=INVISIBLE
            image1.clear()
            GlideUtils.loadImg(mContext,"",findViewById(R.id.iv_update_img1),R.mipmap.choose_photo)
        }
        // The checks run in order and stop at the first failing field with a toast. A request is
        // sent only when every check passes.
        findViewById<QMUIRoundButton>(R.id.btn_sure).setOnClickListener {
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_1).text.toString().trim())) {
                Utils.ToastNewLong("请输入车牌号")
                return@setOnClickListener
            }
            // The trimmed plate must have at least 7 characters, so a 6-character entry is
            // rejected here.
            if (findViewById<EditText>(R.id.edt_1).text.toString().trim().length<7) {
                Utils.ToastNewLong("请输入正确的车牌号")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_2).text.toString().trim())) {
                Utils.ToastNewLong("请输入发动机号码（行驶证）")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_3).text.toString().trim())) {
                Utils.ToastNewLong("请输入车辆识别代号（行驶证）")
                return@setOnClickListener
            }
            // The trimmed identification number must be exactly 17 characters; 16 or 18 both fail.
            if (findViewById<EditText>(R.id.edt_3).text.toString().trim().length!=17) {
                Utils.ToastNewLong("请输入正确的车辆识别代号")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_4).text.toString().trim())) {
                Utils.ToastNewLong("请输入品牌型号（行驶证）")
                return@setOnClickListener
            }
            // The shown label is checked, not tv_1num, because picking a label in the dialog sets
            // both together.
            if (StringUtils.isEmpty(findViewById<TextView>(R.id.tv_1).text.toString().trim())) {
                Utils.ToastNewLong("请选择燃料类型及排放阶段")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<TextView>(R.id.tv_2).text.toString().trim())) {
                Utils.ToastNewLong("请选择注册日期")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<TextView>(R.id.tv_3).text.toString().trim())) {
                Utils.ToastNewLong("请选择车牌颜色")
                return@setOnClickListener
            }
            if (image.size==0) {
                Utils.ToastNewLong("请上传行驶证照片")
                return@setOnClickListener
            }
            if (image1.size==0) {
                Utils.ToastNewLong("请上传随车清单照片")
                return@setOnClickListener
            }
            // The presence of "typeedit" chooses the update request over the insert request.
            if(!StringUtils.isEmpty(intent.getStringExtra("typeedit"))){
                commitEdit()
            }else{
                commit()
            }
        }
    }


    lateinit var hphmKeyboard: HphmKeyboard
    var picker: TimePickerView? = null
    /**
     * Builds the insert request from the form. image[0] and image1[0] are only reached after the
     * submit checks confirm both lists are non-empty. The + "" turns the nullable MMKV result into
     * a non-null String.
     */
    private fun commit() {
        val params = mutableMapOf<String, String>()
        params["userId"]=MMKV.defaultMMKV().getString("user_id","") + ""
        params["platenum"]=findViewById<EditText>(R.id.edt_1).text.toString()
        params["engineNumber"]=findViewById<EditText>(R.id.edt_2).text.toString()
        params["vehicleIdentificationNumber"]=findViewById<EditText>(R.id.edt_3).text.toString()
        params["brandType"]=findViewById<EditText>(R.id.edt_4).text.toString()
        params["registerDate"]=findViewById<TextView>(R.id.tv_2).text.toString()
        params["vehicleLicense"]=image[0]
        params["inventory"]=image1[0]
        params["plateColor"]=tv_3num
        params["fuelType"]=tv_1num
        // On success the server message is shown and the screen closes; onError does nothing, so
        // the form stays as it was.
        viewModel.insertEnvironmentalProtection(params, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
                finish()
            }
            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }
    /**
     * Sends the same field map as commit, but to the rectify request, with the outcome handled by
     * a closure that holds this activity.
     */
    private fun commitEdit() {
        val params = mutableMapOf<String, String>()
        params["userId"]=MMKV.defaultMMKV().getString("user_id","") + ""
        params["platenum"]=findViewById<EditText>(R.id.edt_1).text.toString()
        params["engineNumber"]=findViewById<EditText>(R.id.edt_2).text.toString()
        params["vehicleIdentificationNumber"]=findViewById<EditText>(R.id.edt_3).text.toString()
        params["brandType"]=findViewById<EditText>(R.id.edt_4).text.toString()
        params["registerDate"]=findViewById<TextView>(R.id.tv_2).text.toString()
        params["vehicleLicense"]=image[0]
        params["inventory"]=image1[0]
        params["plateColor"]=tv_3num
        params["fuelType"]=tv_1num
        viewModel.rectifyEnvironmentalProtection(params, EnvironmentalProtectionUpActivityCommitEditClosure(this))
    }

    /**
     * Sends only the current plate text.
     */
    private fun judgeAudit() {
        val params = mutableMapOf<String, String>()
        params["platenum"]=findViewById<EditText>(R.id.edt_1).text.toString()
        viewModel.judgeAudit(params, EnvironmentalProtectionUpActivityJudgeAuditClosure())
    }

    var billTypeDialog: CustomDialog? = null
    var type=1
    var tv_1num=""
    var tv_3num=""
    /**
     * Builds a new bottom dialog on every call, then attaches the shared adapter and a new item
     * click listener each time.
     */
    private fun initDialog() {
        billTypeDialog = CustomDialog(this,
            R.layout.dialog_bill_list,
            intArrayOf(
                R.id.rv_bill_type),
            0,
            false,
            true,
            Gravity.BOTTOM
        )

        billTypeDialog?.run {
            this.show()
            // views[0] matches the only id passed in the array, rv_bill_type.
            val rv = this.views[0] as RecyclerView
            rv.layoutManager = LinearLayoutManager(this@EnvironmentalProtectionUpActivity)
            rv.adapter = billTypeAdapter
            when(type) {
                1->{
                    billTypeAdapter.setNewData(typeList1)
                }
                3->{
                    billTypeAdapter.setNewData(typeList2)
                }
            }
            billTypeAdapter.setOnItemClickListener { adapter, view, position ->
                when(type) {
                    1->{
                        // Fuel codes are found by label, not by position, because typeList1 puts
                        // the ninth label (position 8) before "其他", so position 8 yields "10" and
                        // position 9 yields "9".
                        when(billTypeAdapter.data[position]) {
                            "柴油国6" -> tv_1num = "1"
                            "汽油国6" -> tv_1num = "2"
                            "天然气国6" -> tv_1num = "3"
                            "柴油国5" -> tv_1num = "4"
                            "天然气国5" -> tv_1num = "5"
                            "汽油国5" -> tv_1num = "6"
                            "国4及以下" -> tv_1num = "7"
                            "电动" -> tv_1num = "8"
                            "其他" -> tv_1num = "9"
                            "混动" -> tv_1num = "10"
                        }
                        this@EnvironmentalProtectionUpActivity.findViewById<TextView>(R.id.tv_1).text =
                            billTypeAdapter.data[position]
                    }
                    3->{
                        // position+1 is correct because typeList2's order matches the colour codes
                        // 1 to 5 that initView reads, so position 0 gives "1".
                        tv_3num=(position+1).toString()
                        this@EnvironmentalProtectionUpActivity.findViewById<TextView>(R.id.tv_3).text =
                            billTypeAdapter.data[position]
                    }
                }
                // The dialog closes after any pick, whatever the type.
                billTypeDialog!!.dismiss()
            }
        }

    }
    /**
     * Adds to the lists without clearing them, so each call appends the labels again.
     */
    override fun initData() {
        setTime()
        typeList1?.add("柴油国6")
        typeList1?.add("汽油国6")
        typeList1?.add("天然气国6")
        typeList1?.add("柴油国5")
        typeList1?.add("天然气国5")
        typeList1?.add("汽油国5")
        typeList1?.add("国4及以下")
        typeList1?.add("电动")
        typeList1?.add("混动")
        typeList1?.add("其他")
        typeList2?.add("黄色")
        typeList2?.add("新能源")
        typeList2?.add("白色")
        typeList2?.add("黑色")
        typeList2?.add("其他")
    }

    private fun setTime() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so the month arguments 1 and 2 mean the second and third
        // months.
        startDate.set(2014, 1, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2069, 2, 28)
        // Only year, month and day are shown (the first three flags). A selection writes the
        // formatted date into tv_2, and that text is later sent as registerDate.
        picker = TimePickerBuilder(mContext,
            OnTimeSelectListener { date, v -> //选中事件回调
                findViewById<TextView>(R.id.tv_2).text = "" + Utils.getShortTime(date)
                findViewById<TextView>(R.id.tv_2).textSize=14F
            })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .setDividerColor(Color.WHITE)
            .setTextColorCenter(Color.BLACK)
            .setTextColorOut(Color.GRAY)
            .setDate(selectedDate)
            .setLineSpacingMultiplier(1.5f)
            .setItemVisibleCount(5)
            .setRangDate(startDate, endDate)
            .setDecorView(null)
            .build()
    }

    private fun takePhoto() {
        // Hands the choice of photo source to PopUtils, passing a closure that holds this
        // activity.
        PopUtils.takePhoto(activity, EnvironmentalProtectionUpActivityTakePhotoClosure(this))
    }

    /**
     * Opens a single-image gallery selection with compression enabled. The result comes back to
     * onActivityResult under CHOOSE_REQUEST.
     */
    internal fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Camera variant of openGallery. Its result arrives under REQUEST_CAMERA and follows the same
     * path.
     */
    internal fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.REQUEST_CAMERA)
    }

    /**
     * 展示图片
     */
    internal var image = ArrayList<String>()
    /**
     * Second photo list. Because a capture starts only when the list is empty, it normally holds
     * one URL, which commit reads at index 0.
     */
    internal var image1 = ArrayList<String>()
    /**
     * "0" sends the upload result to image; any other value sends it to image1.
     */
    var pictype=""
    private fun showImg(result: MutableList<LocalMedia>?) {

        // Only the first selected item is used, since both selectors run in single mode.
        val isCompress = result?.get(0)?.isCompressed
        var imgUrl: String
        // A compressed file's compressPath is uploaded, otherwise its realPath. A null flag falls
        // to the throw.
        imgUrl = when (isCompress) {
            true -> {
                result?.get(0)!!.compressPath
            }
            false -> {
                result?.get(0)!!.realPath
            }
            else -> {
                throw KotlinNullPointerException()
            }
        }
        // Uploads the local file. On success data.data is the returned path, which is added to the
        // list chosen by pictype, shown in that image view, and has its delete button revealed.
        viewModel.uploadImage(
            imgUrl,
            object : AndCallBackImp<EmptyDataMoudel>() {


                override fun onSuccess(data: EmptyDataMoudel) {
                    if(pictype=="0") {
                        image.add(data.data)
                        GlideUtils.loadImg(mContext,
                            data.data, findViewById(R.id.iv_update_img), R.mipmap.choose_photo)
                        findViewById<RelativeLayout>(R.id.iv_del).visibility=VISIBLE
                    }else{
                        image1.add(data.data)
                        GlideUtils.loadImg(mContext,
                            data.data, findViewById(R.id.iv_update_img1), R.mipmap.choose_photo)
                        findViewById<RelativeLayout>(R.id.iv_del1).visibility=VISIBLE

                    }
                }

                override fun onError(data: EmptyDataMoudel) {
                }

            })
    }

    /**
     * Handles both selector request codes the same way. A null intent leaves the form unchanged,
     * and an empty result shows an error toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
            if (data == null) return
            val result = PictureSelector.obtainMultipleResult(data)
            if (result.size <= 0) {
                Utils.ToastNewShort("选择图片异常")
                return
            }
            showImg(result)
        }
    }

    /**
     * Handles no messages.
     */
    override fun processHandlerMsg(msg: Message) {
    }
}
