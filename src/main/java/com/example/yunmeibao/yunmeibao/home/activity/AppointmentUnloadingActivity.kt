/*
 * Drives a screen where a driver books a time to unload goods at a factory, choosing in order the
 * factory, an appointment day, a supplier, a mine and a plate number, with optional photos.
 * Choices come back through onActivityResult, keyed by request code. Each result fills its field
 * and clears every field chosen after it, so later choices are always re-made against the new
 * earlier one. Each server call goes through the view model with an AndCallBackImp callback.
 * Mutable fields hold the request parameters and the upload state shared between the click
 * handlers, the upload callbacks and the activity results. The screen can also be entered
 * pre-filled from a scanned QR string, a "zhinengData" extra or a "OneKeyData" extra.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.EpidemicMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllData
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyData
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengData
import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_appointment_uloading.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity reads and writes its layout views directly through the synthetic imports and the
 * lateinit dialog views below. Every click handler and callback therefore runs on the UI thread
 * and shares this object's fields.
 */
class AppointmentUnloadingActivity : BaseActivity<AppointmentUloadingViewModel>() {

    /**
     * Objects returned by the factory, supplier and mine pickers. They are replaced on each pick
     * and read only inside onActivityResult.
     */
    var unloadFactoryData: UnladFactoryData? =null
    var supplierData: SupplierData? =null
    var mineAllData: MineAllData? =null
    var personalDataModel:PersonalDataModel? =null
    var zhinengData:ZhinengData? = null
    var oneKeyData:OneKeyData? =null

    /**
     * The chosen appointment day as yyyy-MM-dd, built by getYearAndDay. It stays empty until a day
     * button is tapped, and the supplier and mine pickers refuse to open while it is empty.
     */
    var appointmentTime:String = ""
    val appointmentUnloadingActivity = "AppointmentUnloadingActivity"

    //请求参数
    var price = "" //价格
    /**
     * Server-side value returned by the upload call for the pound photo. The local file path goes
     * into imagePound instead, for preview.
     */
    var poundPic = ""
    /**
     * Filled by getCarnumList. It is shown in the plate dialog as a mutable copy, so the adapter's
     * list and this one are separate objects.
     */
    internal var carList:List<AppointmentCar>? = null
    var mobile:String = ""
    var drivername:String =""
    var companyId:String = "" //公司id
    var venderId = "" //单位id
    var ischezhou ="" //是否需要车轴
    var chezhou =""
    var supplyNoticeId:String = ""
    /**
     * Millisecond timestamp that getYearAndDay uses as "today". It must be set before any day
     * button is tapped, because getYearAndDay unwraps it with !!.
     */
    var ld:Long?= null //时间戳

    internal var imagePound:ArrayList<String> = ArrayList()  //磅单
    /**
     * True once a pound photo is uploaded. It switches iv_update_img between taking a new photo
     * and previewing imagePound.
     */
    var isUpload = false

    /**
     * Created lazily on first use. Its item click listener is attached in initEvent, so the
     * adapter exists before the car dialog ever binds it.
     */
    internal val carNumAdapter: CarNumAdapter by lazy(AppointmentUnloadingActivityCarNumAdapterClosure2)

    /**
     * Selects which slot showImg fills when an upload succeeds. "0" is the pound photo, "1" to "4"
     * are the four dialog photos, and "5" replaces the pound photo and runs OCR. It is read when
     * the upload finishes, not when the photo was picked.
     */
    var imageType = ""
    /**
     * Each pictureN holds the uploaded value for dialog slot N and imageListN holds its local path
     * for preview. The dialog's confirm button checks only the pictureN strings.
     */
    var picture1 = ""
    internal var imageList1:ArrayList<String> = ArrayList()
    var picture2 = ""
    internal var imageList2:ArrayList<String> = ArrayList()
    var picture3 = ""
    internal var imageList3:ArrayList<String> = ArrayList()
    var picture4 = ""
    internal var imageList4:ArrayList<String> = ArrayList()

    /**
     * A new CustomDialog is assigned on each showCarList call, so this holds only the most recent
     * one.
     */
    var carNumDialog: CustomDialog? = null
    var epidemicDialog:CustomDialog? = null
    /**
     * Set to "0" by oneKeyAppointment and to "1" by checkHasEpidemic. When the seal or epidemic
     * step is abandoned, "0" closes the whole activity and any other value only clears the factory
     * choice.
     */
    var enterType:String = ""

    /**
     * Any "bigsize" value other than "0" selects the big layout, including the empty default when
     * the key was never stored.
     */
    override fun layoutResId():  Int {
        return if (MMKV.defaultMMKV().getString("bigsize", "") == "0"){
            R.layout.activity_appointment_uloading
        } else {
            R.layout.activity_appointment_uloading_big
        }
    }

    /**
     * The base class uses this class to create the viewModel instance that every request below
     * goes through.
     */
    override fun providerVMClass():  Class<AppointmentUloadingViewModel> = AppointmentUloadingViewModel::class.java


    /**
     * Sets up the title bar, EventBus, the click listeners and location, then requests storage
     * permission. The scan result comes back in onActivityResult with request code 1002.
     */
    override fun initView() {
        // Removes the base class's default top layout so that base_title from this layout is the
        // only title bar.
        this.removeAllBaseTopLayout()
        base_title.setTitle("预约卸货")
        base_title.setOnBack()
        // The title image button opens the QR and barcode scanner with beep, vibration and barcode
        // decoding on. The scanned text is returned under "codedContent".
        base_title.setImgOnClickListener {
            val intent = Intent(getActivity() as Context, CaptureActivity::class.java)
            val config = ZxingConfig()
            config.isPlayBeep = true
            config.isShake = true
            config.isDecodeBarCode = true
            config.reactColor = R.color.white
            config.frameLineColor = R.color.white
            config.scanLineColor = R.color.white
            config.isFullScreenScan = false
            intent.putExtra("zxingConfig", config)
            startActivityForResult(intent, 1002)
        }
        // Registering here is paired with unregistering in onDestroy. getMsg receives events only
        // between the two.
        EventBus.getDefault().register(this)
        initEvent()
        loadLocation()

        // Storage permission is asked with an explanation shown first. The explanation and the
        // result are handled by separate callback objects.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .explainReasonBeforeRequest()
            .onExplainRequestReason(AppointmentUnloadingActivityInitViewClosure2)
            .request(AppointmentUnloadingActivityInitViewClosure3)

    }

    /**
     * Starts the network-time fetch on a background thread, then applies whichever launch extras
     * are present. A scanned "content", a "zhinengData" and a "OneKeyData" extra can each pre-fill
     * the form.
     */
    override fun initData() {
        getNetworkTime("http://www.baidu.com", AppointmentUnloadingActivityInitDataClosure(this))

        // Same format the scanner result uses in onActivityResult: only strings starting with "1"
        // are parsed, and subString receives the text with its first two characters dropped.
        val content = intent.getStringExtra("content") ?: ""
        if (content.startsWith("1")) {
            subString(content.substring(2))
        }
        setTime()
        checkHasPlateNum()

        //智能下单跳转预约
        zhinengData = intent.getSerializableExtra("zhinengData") as ZhinengData?
        if (zhinengData != null) {
            // The id becomes supplyNoticeId, and loadData then looks up the QR info using this
            // object's names.
            supplyNoticeId = zhinengData!!.id.toString()
            loadData()
        }

        //一键预约跳转
        oneKeyData = intent.getSerializableExtra("OneKeyData") as OneKeyData?
        if (oneKeyData != null){
            // Runs after setTime and checkHasPlateNum, so the car check and the picker are already
            // set up when the fields are pre-filled.
            oneKeyAppointment()
        }
    }

    //一键预约
    @SuppressLint("SetTextI18n")
    private fun oneKeyAppointment() {
        // A "code" extra of "208" shows a prompt to upload an ID card first, and its confirm opens
        // the ID card screen with personalDataModel and then finishes. Any other code fills the
        // four selection fields from oneKeyData and locks them. It also applies the pound, invoice
        // and seal switches from the same object.
        if (intent.getStringExtra("code") == "208"){
            PopUtils.popDialogFalse(getMContext(),"温馨提示","请先上传身份证后重新预约","","去完善",false,object :PopUtils.ClickButton{
                override fun clickSure(sure: String) {
                    ARouter.getInstance().build("/UI/IdCardSubActivity")
                        .withSerializable("personal",personalDataModel)
                        .navigation()
                    finish()
                }
                override fun clickCancle(cancle: String) {
                }
            })
        } else {
            // The !! unwraps rely on initData calling this only after checking that oneKeyData is
            // not null.
            companyId = oneKeyData!!.companyid.toString()
            venderId = oneKeyData!!.venderid.toString()
            tv_unload_company.text = oneKeyData!!.vendername
            tv_supply_company.text = oneKeyData!!.companyname
            tv_mine.text = oneKeyData!!.mines
            tv_goods.text = oneKeyData!!.appointmentProduct

            //置灰
            tv_unload_company.isEnabled = false
            // Disabling these stops their click listeners from firing, so the pre-filled choices
            // cannot be changed on this path.
            tv_supply_company.isEnabled = false
            tv_mine.isEnabled = false
            tv_goods.isEnabled = false
            // Same effect as a successful whetherPoundIdentify: weights can then only come from a
            // photo read by OCR.
            if (oneKeyData!!.poundSwitch == "1") {
                edt_gross_weight.isEnabled = false
                edt_tare_weight.isEnabled = false
                iv_gross_weight.visibility = VISIBLE
                iv_tare_weight.visibility = VISIBLE
            }
            //车轴
            ischezhou = oneKeyData!!.checkCarAxle.toString()
            //发票开关
            invoiceSwitch = oneKeyData!!.invoiceSwitch.toString()
            // A value of "1" shows the bank card row. Any other value, including "null" from a
            // null field turned into a string, hides it.
            if (invoiceSwitch == "1"){
                ll_bank.visibility = VISIBLE
            } else {
                ll_bank.visibility = GONE
            }
            // Keeps the existing signaturePic unless the launch intent carries a non-empty one.
            if (!StringUtils.isEmpty(intent.getStringExtra("signaturePic"))) {
                signaturePic = intent.getStringExtra("signaturePic").toString()
            }
            //跳卫生防疫页面
            if (oneKeyData!!.sealAuth == "1") {
                // Marks this entry path so that an empty seal result in onActivityResult, code 10,
                // finishes the activity.
                enterType = "0"
                val intent_epidemicDialog = Intent(this, SealActivity::class.java)
                intent_epidemicDialog.putExtra("venderId", venderId)
                intent_epidemicDialog.putExtra("companyName", tv_supply_company.text.toString())
                intent_epidemicDialog.putExtra("mine", tv_mine.text.toString())
                startActivityForResult(intent_epidemicDialog, 10)
            }
        }
    }

    /**
     * Loads the user's cars and opens the plate dialog only on success. On error nothing is shown.
     */
    private fun getCarnumList() {
        val hashMap = HashMap<String, String>()
        // The + "" makes the stored id a non-null String for the map.
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id","") + ""

        viewModel.loadCarList(hashMap,object : AndCallBackImp<AppointmentCarMoudel>(){
            override fun onSuccess(data: AppointmentCarMoudel) {
                carList = data.data
                showCarList()
            }

            override fun onError(data: AppointmentCarMoudel) {
            }
        })
    }

    /**
     * An error from this check is taken to mean the user has no vehicle, and a dialog tells them
     * to add one. Success shows nothing.
     */
    private fun checkHasPlateNum() {
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id","") + ""

        viewModel.checkHasPlateNum(hashMap,object :AndCallBackImp<EmptyDataMoudel>(){
            override fun onError(data: EmptyDataMoudel) {
                PopUtils.popDialogTouchOut(getMContext(), "温馨提示", "您名下还没有车辆，请先添加车辆", "取消", "确定", false, AppointmentUnloadingActivityCheckHasPlateNumOnErrorClosure1x1())
            }
            override fun onSuccess(data: EmptyDataMoudel) {
            }
        })
    }

    /**
     * Builds the bottom dialog each time it is called. views[0] is the RecyclerView because
     * R.id.rv_carnum_list is the only id passed in.
     */
    private fun showCarList() {
        carNumDialog = CustomDialog(this, R.layout.dialog_car_list, intArrayOf(R.id.rv_carnum_list),
                0, false, true, Gravity.BOTTOM)
        carNumDialog!!.show()
        val views = carNumDialog!!.views
        val rv_list: RecyclerView = views[0] as RecyclerView
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = carNumAdapter
        // If carList is null, null is passed to setNewData.
        carNumAdapter.setNewData(carList?.toMutableList())
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Builds the date-time picker once and stores it in picker. The listener writes the chosen
     * minute-level time into tv_send_time. Year, month, day, hour and minute wheels are shown, and
     * seconds are hidden.
     */
    private fun setTime() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar's index operator sets year and month, and months here are zero-based.
        startDate[2014, 1] = 1
        val endDate = Calendar.getInstance()
        endDate[2069, 2] = 28
        val pvTime = TimePickerBuilder(getMContext(), OnTimeSelectListener { date, view -> // 选中事件回调
            tv_send_time.text = "" + Utils.getMinTime(date)
            tv_send_time.textSize = 14f
        })
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(-0x1)
                .setTextColorCenter(-0x1000000)
                .setTextColorOut(-0x777778)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.5f)
                .setItemVisibleCount(5)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build()


        // tv_send_time's click handler calls picker!!.show(), so this must run before that view
        // can be tapped. initData calls it at start-up.
        picker = pvTime
    }
    /**
     * Stays null until setTime runs.
     */
    var picker: TimePickerView? = null

    /**
     * Wires every control on the form. The selection views enforce the order factory, day,
     * supplier, mine, plate by checking their earlier fields before they open.
     */
    private fun initEvent() {
        // Both weight fields are set up through the same TextsUtils call with the same arguments.
        TextsUtils.setPricePointAndMax(edt_gross_weight,3,200,null)
        TextsUtils.setPricePointAndMax(edt_tare_weight,3,200,null)

        //1天
        btn_day_1.setOnClickListener {
            // Each day button sets appointmentTime to today plus an offset of 0 to 4 days. It then
            // highlights itself, greys the other four, and clears the chosen plate, because
            // checkCarnum sends the date when it validates a plate.
            appointmentTime = getYearAndDay(0)
            btn_day_1.setTextColor(resources.getColor(R.color.white))
            btn_day_1.setBackgroundColor(resources.getColor(R.color.text_check))
            btn_day_2.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_2.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_3.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_3.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_4.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_4.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_5.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_5.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            // Clearing this text makes the user pick a plate again for the new date.
            tv_choose_carnum.text = ""
        }

        //2天
        btn_day_2.setOnClickListener {
            appointmentTime = getYearAndDay(1)
            btn_day_1.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_1.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_2.setTextColor(resources.getColor(R.color.white))
            btn_day_2.setBackgroundColor(resources.getColor(R.color.text_check))
            btn_day_3.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_3.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_4.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_4.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_5.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_5.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            tv_choose_carnum.text = ""
        }

        //3天
        btn_day_3.setOnClickListener {
            appointmentTime = getYearAndDay(2)
            btn_day_1.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_1.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_2.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_2.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_3.setTextColor(resources.getColor(R.color.white))
            btn_day_3.setBackgroundColor(resources.getColor(R.color.text_check))
            btn_day_4.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_4.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_5.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_5.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            tv_choose_carnum.text = ""
        }

        //4天
        btn_day_4.setOnClickListener {
            appointmentTime = getYearAndDay(3)
            btn_day_1.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_1.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_2.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_2.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_3.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_3.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_4.setTextColor(resources.getColor(R.color.white))
            btn_day_4.setBackgroundColor(resources.getColor(R.color.text_check))
            btn_day_5.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_5.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            tv_choose_carnum.text = ""
        }

        //5天
        btn_day_5.setOnClickListener {
            appointmentTime = getYearAndDay(4)
            btn_day_1.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_1.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_2.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_2.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_3.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_3.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_4.setTextColor(resources.getColor(R.color.aAAAAAA))
            btn_day_4.setBackgroundColor(resources.getColor(R.color.aE9E9E9))
            btn_day_5.setTextColor(resources.getColor(R.color.white))
            btn_day_5.setBackgroundColor(resources.getColor(R.color.text_check))
            tv_choose_carnum.text = ""
        }

        //卸货厂家
        tv_unload_company.setOnClickListener {
            // The factory pick returns with request code 10001 and is handled in onActivityResult.
            ARouter.getInstance().build("/UI/UnloadFactoryActivity")
                .navigation(
                    this,
                    10001
                )
        }

        //供应单位
        tv_supply_company.setOnClickListener {

            // Checks run in order and stop at the first failure, so only one toast is shown:
            // factory first, then date.
            if (StringUtils.isEmpty(tv_unload_company.text.toString())) {
                Utils.ToastNewLong("请选择卸货厂家")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(appointmentTime)) {
                Utils.ToastNewLong("请选择卸货日期")
                return@setOnClickListener
            }
            // The supplier list is requested for the chosen factory and date, and comes back with
            // request code 10003.
            ARouter.getInstance().build("/UI/SupplierActivity")
                .withString("venderId", venderId)
                .withString("appointmentDate", appointmentTime)
                .navigation(
                    getActivity(),
                    10003
                )
        }

        //矿点
        tv_mine.setOnClickListener {

            // Checks supplier, then factory, then date. The first one still empty shows its toast
            // and the click ends.
            if (StringUtils.isEmpty(tv_supply_company.text.toString())) {
                Utils.ToastNewLong("请选择供应单位")
                return@setOnClickListener
            }

            if (StringUtils.isEmpty(tv_unload_company.text.toString())) {
                Utils.ToastNewLong("请选择卸货厂家")
                return@setOnClickListener
            }

            if (StringUtils.isEmpty(appointmentTime)) {
                Utils.ToastNewLong("请选择卸货日期")
                return@setOnClickListener
            }

            // The mine pick comes back with request code 10005, which also triggers the pound and
            // epidemic checks.
            ARouter.getInstance().build("/UI/ChooseMineActivity")
                .withString("venderName", tv_unload_company.text.toString())
                .withString("venderId", venderId)
                .withString("companyName", tv_supply_company.text.toString())
                .withString("appointmentDate", appointmentTime)
                .navigation(
                    getActivity(),
                    10005
                )
        }

        //选择车牌号
        tv_choose_carnum.setOnClickListener {
            // A plate can only be chosen once a mine is set. The car list is fetched fresh on
            // every tap.
            if (StringUtils.isEmpty(tv_mine.text.toString())) {
                Utils.ToastNewLong("请选择矿点")
                return@setOnClickListener
            }

            getCarnumList()
        }
        // Tapping a car is handled by a separate listener object that receives this activity.
        carNumAdapter.setOnItemClickListener(AppointmentUnloadingActivityInitEventClosure10(this))

        //银行卡
        tv_bank.setOnClickListener {
            // The bank card list comes back with request code 20, and its "cardnum" extra is shown
            // in tv_bank.
            ARouter.getInstance().build("/UI/BankCardListActivity").withString("type","1").navigation(this,20)
        }

        //操作时间
        tv_send_time.setOnClickListener {
            // Uses the picker built in setTime.
            picker!!.show()
        }

        //磅单上传
        iv_update_img.setOnClickListener {
            // The first tap takes a pound photo. Once isUpload is true, taps preview imagePound
            // starting at index 0 instead.
            if (!isUpload) {
                imageType = "0"
                takePhoto()
            } else {
                // getMContext() is cast to Activity, so the context must be this activity.
                Utils.previewImg(getMContext() as Activity, imagePound,0)
            }
        }

        //总重
        iv_gross_weight.setOnClickListener {
            // Both weight icons use type "5", so their photo replaces the pound photo and is sent
            // to OCR.
            imageType = "5"
            takePhoto()
        }

        iv_tare_weight.setOnClickListener {
            imageType = "5"
            takePhoto()
        }

        // Resets every piece of pound state showImg sets for types "0" and "5", so the next tap on
        // iv_update_img takes a new photo.
        iv_del.setOnClickListener {
            iv_del.visibility = INVISIBLE
            imagePound.clear()
            GlideUtils.loadImg(getMContext(),"",iv_update_img, R.mipmap.choose_photo)
            poundPic = ""
            isUpload = false
        }

        //确定
        btn_sure.setOnClickListener(AppointmentUnloadingActivityInitEventClosure17(this))
    }

    /**
     * Sends the adapter row's plate together with the current factory, mine, supplier and date for
     * a rule check. position must be a valid index into carNumAdapter.data.
     */
    internal fun checkCarnum(position: Int) {
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id","") + ""
        hashMap["venderId"] = venderId
        hashMap["venderName"] = tv_unload_company.text.toString()
        hashMap["platenum"] = carNumAdapter.data[position].divernumber
        hashMap["mineName"] = tv_mine.text.toString()
        hashMap["appointmentDate"] = appointmentTime
        hashMap["companyName"] = tv_supply_company.text.toString()

        // The result is handled by a separate callback object that receives this activity and the
        // position.
        viewModel.checkPlateNumRule(hashMap, AppointmentUnloadingActivityCheckCarnumClosure(this, position))
    }

    /**
     * The photo-source choice is handled by a separate callback object. Both picker methods below
     * return through onActivityResult.
     */
    private fun takePhoto() {
        PopUtils.takePhoto(getActivity(), AppointmentUnloadingActivityTakePhotoClosure(this))
    }

    /**
     * Picks a compressed image from the gallery and returns it with request code 188. The camera
     * method below does the same with request code 909.
     */
    internal fun openGallery(){
        PictureSelector.create((this as Activity))
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(1)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(188)
    }

    internal fun openCamera(){
        PictureSelector.create((this as Activity))
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(1)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(909)
    }

    /**
     * 获取图片并上传返回地址
     */
    private fun showImg(result: List<LocalMedia>?) {
        // Uploads only the first picked image. It uses the compressed file when one exists,
        // otherwise the real path. The same local path is kept for preview, and the server's data
        // value is kept for the request.
        var photoPath= ""
        // The !! relies on the caller passing a non-empty list. onActivityResult calls this only
        // when result.size > 0.
        if(result?.get(0)!!.isCompressed){
            photoPath=result[0].compressPath
        }else{
            photoPath=result[0].realPath
        }
        // Errors are ignored, so a failed upload leaves every slot as it was.
        viewModel.uploadImage(photoPath,object :AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // imageType is read when the upload finishes. Types "1" to "4" write the lateinit
                // dialog views, which are only assigned once showEpidemicDialog has run.
                when (imageType) {
                    "0" -> {
                        imagePound.add(photoPath)
                        GlideUtils.loadImg(getMContext(), photoPath, iv_update_img, R.mipmap.choose_photo)
                        iv_del.visibility = VISIBLE
                        isUpload = true
                        poundPic = data.data
                    }
                    "1" -> {
                        imageList1.add(photoPath)
                        GlideUtils.loadImg(getMContext(), photoPath, iv_update_img1, R.mipmap.choose_photo)
                        tv_update1.visibility = GONE
                        iv_update_img1.visibility = VISIBLE
                        iv_del1.visibility = VISIBLE
                        picture1 = data.data
                    }
                    "2" -> {
                        imageList2.add(photoPath)
                        GlideUtils.loadImg(getMContext(), photoPath, iv_update_img2, R.mipmap.choose_photo)
                        tv_update2.visibility = GONE
                        iv_update_img2.visibility = VISIBLE
                        iv_del2.visibility = VISIBLE
                        picture2 = data.data
                    }
                    "3" -> {
                        imageList3.add(photoPath)
                        GlideUtils.loadImg(getMContext(), photoPath, iv_update_img3, R.mipmap.choose_photo)
                        tv_update3.visibility = GONE
                        iv_update_img3.visibility = VISIBLE
                        iv_del3.visibility = VISIBLE
                        picture3 = data.data
                    }
                    "4" -> {
                        imageList4.add(photoPath)
                        GlideUtils.loadImg(getMContext(), photoPath, iv_update_img4, R.mipmap.choose_photo)
                        tv_update4.visibility = GONE
                        iv_update_img4.visibility = VISIBLE
                        iv_del4.visibility = VISIBLE
                        picture4 = data.data
                    }
                    "5" -> {
                        // First clears the old pound photo the same way iv_del does, then stores
                        // the new one. Only this branch sends the uploaded value to OCR.
                        iv_del.visibility = INVISIBLE
                        imagePound.clear()
                        GlideUtils.loadImg(getMContext(),"",iv_update_img, R.mipmap.choose_photo)
                        poundPic = ""
                        isUpload = false
                        // imagePound was just cleared, so it holds exactly this one path
                        // afterwards.
                        imagePound.add(photoPath)
                        GlideUtils.loadImg(getMContext(), photoPath, iv_update_img, R.mipmap.choose_photo)
                        iv_del.visibility = VISIBLE
                        isUpload = true
                        poundPic = data.data
                        //识别磅单上的数据
                        weightNoteOcr(data.data)
                    }
                }
            }
            override fun onError(data: EmptyDataMoudel) {

            }
        })

    }

    /**
     * Assigned only in showEpidemicDialog. Reading them before that dialog has been shown throws.
     */
    lateinit var tv_update1:TextView
    lateinit var tv_update2:TextView
    lateinit var tv_update3:TextView
    lateinit var tv_update4:TextView

    lateinit var iv_update_img1:ImageView
    lateinit var iv_update_img2:ImageView
    lateinit var iv_update_img3:ImageView
    lateinit var iv_update_img4:ImageView

    lateinit var iv_del1:RelativeLayout
    lateinit var iv_del2:RelativeLayout
    lateinit var iv_del3:RelativeLayout
    lateinit var iv_del4:RelativeLayout

    /**
     * Runs on the main thread for any String posted on the default EventBus. Only "needFinished"
     * has an effect, which is to close this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsg(msg: String){
        when(msg){
            "needFinished" ->{
                finish()
            }
            else ->{}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the register call in initView, so a destroyed activity no
        // longer receives events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Refreshes personalDataModel each time the screen comes back, so the ID card route in
     * oneKeyAppointment gets the latest copy once the request has returned.
     */
    override fun onResume() {
        super.onResume()
        GetpersonalData()
    }

    /**
     * Parses a semicolon-separated QR payload. Index 0 is the factory name, 2 the mineral, 3 the
     * product, and 4 and 5 are the time code and id when there are more than five parts. For
     * example "F;x;M;P;T;9" sends id 9 and time code T, while "F;x;M;P" sends both as empty.
     */
    private fun subString(data: String){
        val intent_epidemicDialog = Intent(this, SealActivity::class.java)
        // Kotlin's split always returns at least one element, even for empty input.
        val split = data.split(";")
        if (split.isNotEmpty()){
            val hashMap = HashMap<String, String>()
            hashMap["userId"] = MMKV.defaultMMKV().getString("user_id","") + ""
            hashMap["venderName"] = split[0]
            hashMap["mineralName"] = split[2]
            // Indices 4 and 5 are read only when there are at least six parts.
            if (split.size > 5){
                hashMap["id"] = split[5]
                hashMap["timeCode"] = split[4]
            }else{
                hashMap["id"] = ""
                hashMap["timeCode"] = ""
            }
            hashMap["product"] = split[3]
            // The reply is handled by a separate callback that also gets the parsed parts and the
            // prepared SealActivity intent.
            viewModel.qrCodeInfo(hashMap, AppointmentUnloadingActivitySubStringClosure(this, split, intent_epidemicDialog))
        }
    }

    /**
     * Reuses the QR info request with the zhinengData fields and empty id and time code. The + ""
     * turns a null field into the text "null" instead of failing.
     */
    private fun loadData() {
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id","") + ""
        hashMap["venderName"] = zhinengData?.venderName + ""
        hashMap["mineralName"] = zhinengData?.mineName + ""
        hashMap["id"] = ""
        hashMap["timeCode"] = ""
        hashMap["product"] = zhinengData?.type + ""
        viewModel.qrCodeInfo(hashMap, AppointmentUnloadingActivityLoadDataClosure(this))
    }

    /**
     * Builds a dialog with four photo slots that cannot be dismissed by touching outside it or by
     * pressing back. It binds the slots to the lateinit views so showImg can update them.
     */
    private fun showEpidemicDialog() {
        // The order of ids fixes the indices used below: 0 is cancel, 1 is confirm, then each slot
        // N takes three entries (text, image, delete) starting at index 2 + 3*(N-1).
        epidemicDialog = CustomDialog(this, R.layout.dialog_epidemic, intArrayOf(R.id.tv_text_cancle, R.id.tv_text_sure,
                R.id.tv_update1, R.id.iv_update_img1, R.id.iv_del1, R.id.tv_update2, R.id.iv_update_img2, R.id.iv_del2,
                R.id.tv_update3, R.id.iv_update_img3, R.id.iv_del3, R.id.tv_update4, R.id.iv_update_img4, R.id.iv_del4),
                0, false, false, Gravity.CENTER)
        epidemicDialog!!.setCanceledOnTouchOutside(false)
        epidemicDialog!!.setCancelable(false)
        epidemicDialog!!.show()

        //防疫照片上传
        val views = epidemicDialog!!.views
        // For example slot 3 starts at 2 + 3*2 = 8, giving tv_update3 at index 8, iv_update_img3
        // at 9 and iv_del3 at 10.
        tv_update1 = views[2] as TextView
        iv_update_img1 = views[3] as ImageView
        iv_del1 = views[4] as RelativeLayout
        tv_update2 = views[5] as TextView
        iv_update_img2 = views[6] as ImageView
        iv_del2 = views[7] as RelativeLayout
        tv_update3 = views[8] as TextView
        iv_update_img3 = views[9] as ImageView
        iv_del3 = views[10] as RelativeLayout
        tv_update4 = views[11] as TextView
        iv_update_img4 = views[12] as ImageView
        iv_del4 = views[13] as RelativeLayout

        epidemicDialog!!.setOnDialogItemClickListener { dialog, view ->
            when (view!!.id) {
                // Cancelling closes the screen when enterType is "0". Otherwise it only clears the
                // factory, so the user has to pick it again.
                R.id.tv_text_cancle -> {
                    dialog.dismiss()
                    if (enterType == "0"){
                        finish() //主界面跳过来直接关闭activity
                    } else {
                        venderId = ""
                        tv_unload_company.text = ""
                    }
                }
                R.id.tv_text_sure -> {
                    // All four uploads are required. Checks run in slot order and the first
                    // missing one shows its toast and keeps the dialog open.
                    if (picture1 == "") {
                        Utils.ToastNewShort("请上传行程卡")
                        return@setOnDialogItemClickListener
                    }
                    if (picture2 == "") {
                        Utils.ToastNewShort("请上传健康码")
                        return@setOnDialogItemClickListener
                    }
                    if (picture3 == "") {
                        Utils.ToastNewShort("请上传核酸检测证明")
                        return@setOnDialogItemClickListener
                    }
                    if (picture4 == "") {
                        Utils.ToastNewShort("请上传其他")
                        return@setOnDialogItemClickListener

                    }
                    // The dialog is dismissed only after all four pictures are present.
                    Utils.ToastNewShort("保存成功，请继续填写")
                    dialog.dismiss()
                }
                // Each upload text sets imageType to its slot number before taking a photo, so
                // showImg puts the result into that slot.
                R.id.tv_update1 -> {
                    imageType = "1"
                    takePhoto()
                }
                R.id.tv_update2 -> {
                    imageType = "2"
                    takePhoto()
                }
                R.id.tv_update3 -> {
                    imageType = "3"
                    takePhoto()
                }
                R.id.tv_update4 -> {
                    imageType = "4"
                    takePhoto()
                }
                // Each delete clears both the server value and the preview list for its slot and
                // shows the upload text again. The confirm button then treats the slot as missing.
                R.id.iv_del1 -> {
                    iv_update_img1.visibility = GONE
                    iv_del1.visibility = GONE
                    tv_update1.visibility = VISIBLE
                    imageList1.clear()
                    GlideUtils.loadImg(getMContext(),"",iv_update_img1, R.mipmap.choose_photo)
                    picture1 = ""
                }
                R.id.iv_del2 -> {
                    iv_update_img2.visibility = GONE
                    iv_del2.visibility = GONE
                    tv_update2.visibility = VISIBLE
                    imageList2.clear()
                    GlideUtils.loadImg(getMContext(),"",iv_update_img2, R.mipmap.choose_photo)
                    picture2 = ""
                }
                R.id.iv_del3 -> {
                    iv_update_img3.visibility = GONE
                    iv_del3.visibility = GONE
                    tv_update3.visibility = VISIBLE
                    imageList3.clear()
                    GlideUtils.loadImg(getMContext(),"",iv_update_img3, R.mipmap.choose_photo)
                    picture3 = ""
                }
                R.id.iv_del4 -> {
                    iv_update_img4.visibility = GONE
                    iv_del4.visibility = GONE
                    tv_update4.visibility = VISIBLE
                    imageList4.clear()
                    GlideUtils.loadImg(getMContext(),"",iv_update_img4, R.mipmap.choose_photo)
                    picture4 = ""
                }
                // Each image previews its own slot's list, starting at index 0.
                R.id.iv_update_img1 -> {
                    Utils.previewImg(getMContext() as Activity, imageList1,0)
                }
                R.id.iv_update_img2 -> {
                    Utils.previewImg(getMContext() as Activity, imageList2,0)
                }
                R.id.iv_update_img3 -> {
                    Utils.previewImg(getMContext() as Activity, imageList3,0)
                }
                R.id.iv_update_img4 -> {
                    Utils.previewImg(getMContext() as Activity, imageList4,0)
                }
            }
        }
    }

    /**
     * Asks whether the chosen factory and mine require the seal or epidemic step. When sealAuth is
     * "1" it sets enterType to "1" and opens SealActivity with request code 10.
     */
    private fun checkHasEpidemic() {
        val hashMap = HashMap<String, String>()
        hashMap["venderId"] = venderId
        hashMap["mine"] = tv_mine.text.toString()
        // The intent is built before the request, but it is only started when sealAuth is "1".
        val intent_epidemicDialog = Intent(this, SealActivity::class.java)

        viewModel.checkHasEpidemic(hashMap,object :AndCallBackImp<EpidemicMoudel>(){
            override fun onSuccess(data: EpidemicMoudel) {
                // Any sealAuth value other than "1", or an error, skips the step silently.
                if (data.data.sealAuth == "1") {
                    enterType = "1"
                    intent_epidemicDialog.putExtra("venderId", venderId)
                    intent_epidemicDialog.putExtra("companyName", tv_supply_company.text.toString())
                    intent_epidemicDialog.putExtra("mine", tv_mine.text.toString())
                    startActivityForResult(intent_epidemicDialog, 10)
                }
            }
            override fun onError(data: EpidemicMoudel) {

            }
        })
    }

    /**
     * "1" shows the bank card row. It is set from either a OneKeyData extra or the supplier pick.
     */
    var invoiceSwitch:String = "0"
    internal var cardnum:String = ""
    var signaturePic:String = ""

    /**
     * Filled from the SealActivity result, request code 10. An empty images list means the step
     * was not completed.
     */
    internal var images:ArrayList<String> = ArrayList()
    internal var qcodeMilist:ArrayList<String> = ArrayList()
    internal var qcodeJielist:ArrayList<String> = ArrayList()

    /**
     * Stays empty until a location fix with a non-empty address arrives. A failed fix leaves it as
     * it is.
     */
    var shipAddress:String = ""
    /**
     * Any exception thrown while starting the location request is caught and printed, so the
     * screen still opens without a location.
     */
    private fun loadLocation(){
        try {
            LocationUtils.getInstance()
                .getLoacattion(getActivity(),object :LocationUtils.OnLocationChangedListener{
                    override fun onSuccess(latitude: Double, longitude: Double, amapLocation: AMapLocation?) {
                        // A null or empty address is stored as an empty string, never as "null".
                        shipAddress = if (StringUtils.isEmpty(amapLocation?.address)) { "" } else{ amapLocation?.address.toString() }
                    }
                    override fun onFail(errCode: Int, errInfo: String?) {

                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the date that is day days after ld, formatted as yyyy-MM-dd. Calendar.add carries
     * over month and year ends, so day 1 from the last day of a month gives the first day of the
     * next month.
     */
    fun getYearAndDay(day: Int):String{
        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Uses the network timestamp rather than the device clock.
        calendar.timeInMillis  = ld!!
        // day is an offset from 0 to 4, supplied by the five day buttons.
        calendar.add(Calendar.DATE, day)
        val time = simpleDateFormat.format(calendar.time)
        return time
    }

    /**
     * 获取网络时间进行处理
     * @param webUrl String
     */
    private fun getNetworkTime(webUrl: String, callback: (Long) -> Unit) {
        // The work runs on a new plain Thread, not the UI thread, so the callback must not touch
        // views directly.
        Thread(AppointmentUnloadingActivityGetNetworkTimeClosure(webUrl, callback)).start()
    }

    /**
     * Asks whether pound photos are read automatically for this factory and mine. Only a
     * successful reply changes the form: both weight fields are locked and the camera icons are
     * shown.
     */
    private fun whetherPoundIdentify() {
        val hashMap = HashMap<String, String>()
        hashMap["venderName"] = tv_unload_company.text.toString()
        hashMap["mine"] = tv_mine.text.toString()

        // An error leaves the weight fields in whatever state they were in before.
        viewModel.whetherPoundIdentify(hashMap,object :AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                edt_gross_weight.isEnabled = false
                edt_tare_weight.isEnabled = false
                iv_gross_weight.visibility = VISIBLE
                iv_tare_weight.visibility = VISIBLE
            }
            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }

    var platenum = ""

    /**
     * Sends the uploaded pound picture for OCR. On success it fills both weights, unlocks the
     * fields so the user can correct them, and stores the plate number that was read. Errors leave
     * the fields unchanged.
     */
    private fun weightNoteOcr(picUrl: String) {
        val hashMap = HashMap<String, String>()
        hashMap["picUrl"] = picUrl
        viewModel.weightNoteOcr(hashMap,object :AndCallBackImp<weightNoteOcr>(){
            override fun onSuccess(data: weightNoteOcr) {
                edt_gross_weight.setText(data.data.crossWeight)
                edt_tare_weight.setText(data.data.tareWeight)
                edt_gross_weight.isEnabled = true
                edt_tare_weight.isEnabled = true

                platenum = data.data.platenum
            }
            override fun onError(data: weightNoteOcr) {

            }
        })
    }


    //个人资料
    private fun GetpersonalData() {
        // The reply only updates personalDataModel. Errors keep the previous value.
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id","") + ""

        viewModel.getPersonalData(hashMap,object : AndCallBackImp<PersonalDataModel>(){
            override fun onSuccess(data: PersonalDataModel) {
                personalDataModel = data
            }
            override fun onError(data: PersonalDataModel) {

            }
        })
    }


    /**
     * Routes each returning screen by request code. Every branch catches and prints its own
     * exceptions, so a missing or malformed result leaves the form as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // SealActivity result, sent from oneKeyAppointment or checkHasEpidemic.
        if (requestCode == 10) {
            try {
                // A cancelled result changes nothing. It does not trigger the enterType handling
                // below.
                if (resultCode != RESULT_OK) return

                // The casts and !! assume all three lists are present. Otherwise the catch below
                // skips the rest.
                images = data!!.getSerializableExtra("images") as ArrayList<String>
                qcodeMilist = data.getSerializableExtra("qcodeMilist") as ArrayList<String>
                qcodeJielist = data.getSerializableExtra("qcodeJielist") as ArrayList<String>

                // An empty images list is treated as abandoning the step. From the one-key path
                // (enterType "0") the screen closes. Otherwise every selection from the factory to
                // the plate is cleared.
                if (images.isEmpty()) {
                    if (enterType == "0"){
                        finish() //主界面跳过来直接关闭activity
                    } else {
                        venderId = ""
                        tv_unload_company.text = ""
                        tv_supply_company.text = ""
                        tv_mine.text = ""
                        tv_goods.text = ""
                        tv_choose_carnum.text = ""
                    }
                } else {
                    Utils.ToastNewShort("保存成功，请继续填写")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 银行卡
        else if (requestCode == 20) {
            // Bank card result. resultCode is not checked, so a cancelled return with no data
            // fails the !! and is caught.
            try {
                cardnum = data!!.getStringExtra("cardnum")!!
                tv_bank.text = cardnum
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        //相册拍照
        else if (requestCode == 188 || requestCode == 909) {
            // Gallery result (188) or camera result (909). Both take the same upload path.
            try {
                // A null data intent ends this branch without any message.
                if (data == null) return
                val result =  PictureSelector.obtainMultipleResult(data)
                if (result.size > 0) {
                    // Only the first selected item is uploaded, as showImg reads result[0].
                    showImg(result)
                } else {
                    Utils.ToastNewShort("选择图片异常")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //扫码回调
        else if (requestCode == 1002) {
            // Scanner result from the title bar.
            try {
                if (resultCode != RESULT_OK) return

                // toString on a null extra gives "null". That does not start with "1", so the
                // branch returns without any effect.
                val content = (data?.getStringExtra("codedContent")).toString() + ""
                // Same rule as in initData: only contents starting with "1" are parsed, after
                // their first two characters are dropped.
                if (content.startsWith("1")) {
                    subString(content.substring(2))//截取二维码1开头的展现页面
                } else {
                    //不处理以其他开头的二维码展现页面
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //选择卸货厂家回调
        else if (requestCode == 10001) {
            // Factory result. It sets venderId, the axle and signature fields, then clears every
            // later choice and all four dialog photos, because they were made for the previous
            // factory.
            try {
                unloadFactoryData = data!!.getSerializableExtra("unloadFactoryData") as UnladFactoryData?
                ischezhou = data.getStringExtra("ischezhou").toString() + ""

                // Keeps the previous signaturePic unless the picker returned a non-empty one.
                if (!StringUtils.isEmpty(data.getStringExtra("signaturePic"))){
                    signaturePic = data.getStringExtra("signaturePic").toString()
                }

                // A null factory id becomes the text "null" here.
                venderId = unloadFactoryData?.id.toString() + ""
                // The !! ends the branch in the catch if no factory object came back, after
                // venderId has already been set above.
                tv_unload_company.text = unloadFactoryData!!.vendername
                //清空供应单位
                tv_supply_company.text = ""
                tv_mine.text = ""

                tv_goods.text = ""
                tv_choose_carnum.text = ""

                //清空照片
                picture1 = ""
                // Only the stored values and lists are reset here. The dialog's image views are
                // not changed.
                picture2 = ""
                picture3 = ""
                picture4 = ""

                imageList1.clear()
                imageList2.clear()
                imageList3.clear()
                imageList4.clear()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //选择供应单位回调
        else if (requestCode == 10003) {
            // Supplier result. It applies the invoice switch, stores companyId, and clears the
            // mine, goods and plate, which depend on the supplier.
            try {
                // A missing supplier object makes the !! below throw. The catch then leaves the
                // remaining fields unchanged, while invoiceSwitch and the bank row have already
                // been updated.
                supplierData = data!!.getSerializableExtra("supplierData") as SupplierData?
                invoiceSwitch = data.getStringExtra("invoiceSwitch").toString() + ""
                // A missing "invoiceSwitch" extra becomes "null", which hides the bank row.
                if (invoiceSwitch == "1"){
                    ll_bank.visibility = VISIBLE
                } else {
                    ll_bank.visibility = GONE
                }
                tv_supply_company.text = supplierData!!.companyname
                companyId = supplierData?.id.toString() + ""

                tv_mine.text = ""
                tv_goods.text = ""
                tv_choose_carnum.text = ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //选择矿点回调
        else if (requestCode == 10005) {
            // Mine result. It fills mine and goods, clears the plate, then starts the two checks
            // that depend on the factory and mine.
            try {
                mineAllData = data!!.getSerializableExtra("mineAllData") as MineAllData?
                tv_mine.text = mineAllData!!.mineralName
                tv_goods.text = mineAllData!!.attribute
                tv_choose_carnum.text = ""

                // The two requests run independently, and either one may finish first.
                whetherPoundIdentify() //判断是否开放过磅
                checkHasEpidemic() //判断是否开放防疫

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
