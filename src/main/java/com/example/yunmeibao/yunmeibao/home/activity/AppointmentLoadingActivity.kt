/*
 * Collects a loading appointment (date, loading factory, purchasing unit, goods, unload address,
 * plate, tons and an optional photo) and forwards all of it to the payment screen once the server
 * accepts the tons. With a LoadingInfoData extra the factory, unit and goods come prefilled and
 * locked. Otherwise each is picked on a child screen, and the choice comes back through
 * onActivityResult under request codes 10001, 10003 and 10004. The pickers are gated in order
 * (factory, then unit, then goods or address, then plate), and changing an earlier choice clears
 * the later ones that depend on it.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.EpidemicMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ForecastAdressListMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.LoadingInfoData
import com.example.yunmeibao.yunmeibao.home.moudel.Product
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentLoadingViewModel
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_appointment_loading.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 预约装货
 */
class AppointmentLoadingActivity : BaseActivity<AppointmentLoadingViewModel>() {

    /**
     * Non-null only when the screen is opened with the "LoadingInfoData" extra; it also supplies
     * phoneNumber and supplyNoticeId to the payment screen.
     */
    var loadingInfoData: LoadingInfoData? = null
    /**
     * A yyyy-MM-dd date, set by a day button or taken from the prefill extra; submit refuses to
     * proceed while it is empty.
     */
    var appointmentTime: String = ""
    /**
     * Set from the prefill extra or from the factory result (10001); most of the requests below
     * send it.
     */
    var venderId = ""
    var ischezhou = "0" //是否需要车轴
    /**
     * Base timestamp for the day buttons; getYearAndDay needs it to be non-null.
     */
    var ld: Long? = null //时间戳

    //请求参数
    var price = ""
    var mobile: String = ""
    var drivername: String = ""
    var poundPic = ""
    var unloadAddress = ""
    var unloadAddressId = ""

    /**
     * Created on first use; the same adapter instance is attached to each new dialog that a list
     * fetch builds.
     */
    internal val carNumAdapter: CarNumAdapter by lazy(AppointmentLoadingActivityCarNumAdapterClosure2)
    internal val billTypeAdapter: BillTypeAdapter by lazy(AppointmentLoadingActivityBillTypeAdapterClosure2)
    /**
     * Rebuilt on every successful list fetch. The address item click dismisses addressDialog with
     * !!, which holds because that list only appears inside the dialog.
     */
    var carNumDialog: CustomDialog? = null
    var addressDialog: CustomDialog? = null

    override fun layoutResId(): Int = R.layout.activity_appointment_loading

    override fun providerVMClass(): Class<AppointmentLoadingViewModel> = AppointmentLoadingViewModel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("预约装货")
        base_title.setOnBack()
        //找货下单跳转预约：厂家、采购单位、货品已定
        loadingInfoData = intent.getSerializableExtra("LoadingInfoData") as LoadingInfoData?
        if (loadingInfoData != null) {
            venderId = loadingInfoData!!.venderId
            appointmentTime = loadingInfoData!!.appointmentDate
            tv_load_company.text = loadingInfoData!!.venderName
            tv_purchasing_unit.text = loadingInfoData!!.companyName
            tv_goods.text = loadingInfoData!!.appointmentProduct
            // Locks the prefilled choices. The day row is hidden because appointmentTime already
            // comes from the extra.
            tv_load_company.isEnabled = false
            tv_purchasing_unit.isEnabled = false
            tv_goods.isEnabled = false
            ll_days.visibility = GONE
            // The prefilled mode starts its time request here with its own callback; each call
            // runs on a new background thread.
            getNetworkTime("http://www.baidu.com", AppointmentLoadingActivityInitViewClosure(this))
        }
        initEvent()
    }

    override fun initData() {
        // Only free mode requests the time here, so exactly one of initView and initData starts a
        // time request for a given extra.
        if (loadingInfoData == null) {
            getNetworkTime("http://www.baidu.com", AppointmentLoadingActivityInitDataClosure(this))
        }
        // Every launch checks that the user has a vehicle; failure shows a dialog and success does
        // nothing.
        checkHasPlateNum()
    }

    private fun initEvent() {
        // Button index i maps to i days after ld: index 0 gives ld's own date and index 4 the date
        // four days later.
        val days = arrayOf(btn_day_1, btn_day_2, btn_day_3, btn_day_4, btn_day_5)
        for (i in days.indices) {
            days[i].setOnClickListener {
                appointmentTime = getYearAndDay(i)
                // Highlights only the tapped button and greys out the other four.
                for (btn in days) {
                    btn.setTextColor(resources.getColor(if (btn == days[i]) R.color.white else R.color.aAAAAAA))
                    btn.setBackgroundColor(resources.getColor(if (btn == days[i]) R.color.text_check else R.color.aE9E9E9))
                }
                // Clears the plate because checkCarnum sends the appointment date, so a plate
                // chosen for the old date must be picked again.
                tv_choose_carnum.text = ""
            }
        }

        //装货厂家
        tv_load_company.setOnClickListener {
            // Opens the factory picker for result 10001 with the current date, which is still
            // empty in free mode until a day button is tapped.
            ARouter.getInstance().build("/UI/AppointLoadingFactoryActivity")
                .withString("appointmentTime", appointmentTime)
                .navigation(this, 10001)
        }

        //采购单位
        tv_purchasing_unit.setOnClickListener {
            // Gate: a purchasing unit can only be chosen after a factory is chosen.
            if (StringUtils.isEmpty(tv_load_company.text.toString())) {
                Utils.ToastNewLong("请选择装货厂家")
                return@setOnClickListener
            }
            // The unit picker receives the vendor and date and answers on request code 10003.
            ARouter.getInstance().build("/UI/AppointPurchasingUnitActivity")
                .withString("venderId", venderId)
                .withString("appointmentDate", appointmentTime)
                .navigation(this, 10003)
        }

        //货品
        tv_goods.setOnClickListener {
            // Gate: goods require a purchasing unit, since the goods list is keyed by vendor and
            // unit name.
            if (StringUtils.isEmpty(tv_purchasing_unit.text.toString())) {
                Utils.ToastNewLong("请选择采购单位")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/UI/ProductListActivity")
                .withString("venderId", venderId)
                .withString("companyName", tv_purchasing_unit.text.toString())
                .navigation(this, 10004)
        }

        //卸货地址
        tv_unload_address.setOnClickListener {
            // The address list is fetched again on every tap, with the vendor and the unit name as
            // filters.
            if (StringUtils.isEmpty(tv_purchasing_unit.text.toString())) {
                Utils.ToastNewLong("请选择采购单位")
                return@setOnClickListener
            }
            getForecastAdressList()
        }
        // position indexes both the adapter data and addressIds; both were filled from the same
        // response in the same order, so they stay aligned.
        billTypeAdapter.setOnItemClickListener { _, _, position ->
            unloadAddress = billTypeAdapter.data[position]
            unloadAddressId = addressIds[position]
            tv_unload_address.text = unloadAddress
            addressDialog!!.dismiss()
        }

        //选择车牌号
        tv_choose_carnum.setOnClickListener {
            // Gate: a plate requires goods, so the plate check always follows the earlier choices.
            if (StringUtils.isEmpty(tv_goods.text.toString())) {
                Utils.ToastNewLong("请选择货品")
                return@setOnClickListener
            }
            getCarnumList()
        }
        carNumAdapter.setOnItemClickListener(AppointmentLoadingActivityInitEventClosure11(this))

        //装货单上传
        iv_update_img.setOnClickListener {
            // Either picker path returns an image through onActivityResult under request code 188
            // or 909.
            PopUtils.takePhoto(this, AppointmentLoadingActivityTakePhotoClosure(this))
        }

        //确定
        btn_sure.setOnClickListener {
            // Only the first missing field is reported. The unload address and the photo are not
            // required, and the server tons check runs only when all four fields are filled.
            when {
                StringUtils.isEmpty(appointmentTime) -> Utils.ToastNewShort("请选择装货日期")
                StringUtils.isEmpty(tv_goods.text.toString()) -> Utils.ToastNewShort("请选择货品")
                StringUtils.isEmpty(tv_choose_carnum.text.toString()) -> Utils.ToastNewShort("请选择车牌号")
                StringUtils.isEmpty(edt_tons.text.toString()) -> Utils.ToastNewShort("请输入装货吨数")
                else -> checkTones()
            }
        }
    }

    private fun checkHasPlateNum() {
        val hashMap = HashMap<String, String>()
        // Appending "" turns a null stored id into the text "null"; an absent key gives "".
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        // Failure shows a dialog with a fixed no-vehicle message; success needs no action.
        viewModel.checkHasPlateNum(hashMap, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onError(data: EmptyDataMoudel) {
                PopUtils.popDialogTouchOut(mContext, "温馨提示", "您名下还没有车辆，请先添加车辆", "取消", "确定", false, AppointmentLoadingActivityCheckHasPlateNumOnErrorClosure1x1())
            }

            override fun onSuccess(data: EmptyDataMoudel) {
            }
        })
    }

    /**
     * Runs after each factory choice, for the new venderId.
     */
    private fun checkHasEpidemic() {
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        hashMap["venderId"] = venderId
        viewModel.checkHasEpidemic(hashMap, object : AndCallBackImp<EpidemicMoudel>() {
            override fun onSuccess(data: EpidemicMoudel) {
                // Only a realName of exactly "0" shows the prompt with the server's message; any
                // other value passes silently, and errors are ignored.
                if (data.data.realName == "0") {
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.data.realNameMsg, "取消", "去认证", true, AppointmentLoadingActivityCheckHasEpidemicOnSuccessClosure1x1())
                }
            }

            override fun onError(data: EpidemicMoudel) {
            }
        })
    }

    /**
     * Address ids, kept parallel to the address strings shown in billTypeAdapter.
     */
    var addressIds: List<String> = ArrayList()

    /**
     * Each success builds a new bottom dialog and reloads the shared adapter with the address
     * strings; failures show nothing.
     */
    private fun getForecastAdressList() {
        val hashMap = HashMap<String, String>()
        hashMap["venderId"] = venderId
        hashMap["companyName"] = tv_purchasing_unit.text.toString()
        viewModel.getForecastAdressList(hashMap, object : AndCallBackImp<ForecastAdressListMoudel>() {
            override fun onSuccess(data: ForecastAdressListMoudel) {
                // Assigned from the same response as the adapter data, so the index lookup in the
                // item click matches.
                addressIds = data.data.map { it.id }
                addressDialog = CustomDialog(this@AppointmentLoadingActivity, R.layout.dialog_bill_list, intArrayOf(R.id.recy_goods), 0, false, true, Gravity.BOTTOM)
                addressDialog!!.show()
                // The cast expects views[0] to be the view for R.id.recy_goods, the only id
                // passed.
                val rvList = addressDialog!!.views[0] as RecyclerView
                rvList.layoutManager = LinearLayoutManager(this@AppointmentLoadingActivity)
                rvList.adapter = billTypeAdapter
                billTypeAdapter.setNewData(data.data.map { it.address }.toMutableList())
            }

            override fun onError(data: ForecastAdressListMoudel) {
            }
        })
    }

    /**
     * Loads the user's vehicles into a new bottom dialog each time; failures show nothing.
     */
    private fun getCarnumList() {
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.loadCarList(hashMap, object : AndCallBackImp<AppointmentCarMoudel>() {
            override fun onSuccess(data: AppointmentCarMoudel) {
                carNumDialog = CustomDialog(this@AppointmentLoadingActivity, R.layout.dialog_car_list, intArrayOf(R.id.rv_carnum_list), 0, false, true, Gravity.BOTTOM)
                carNumDialog!!.show()
                val rvList = carNumDialog!!.views[0] as RecyclerView
                rvList.layoutManager = LinearLayoutManager(this@AppointmentLoadingActivity)
                rvList.adapter = carNumAdapter
                carNumAdapter.setNewData(data.data.toMutableList())
            }

            override fun onError(data: AppointmentCarMoudel) {
            }
        })
    }

    /**
     * Reads the plate at position from the adapter's current list, so position must still index
     * that list. The result goes to a listener object that receives this activity and the
     * position.
     */
    internal fun checkCarnum(position: Int) {
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        hashMap["venderId"] = venderId
        hashMap["venderName"] = tv_load_company.text.toString()
        hashMap["platenum"] = carNumAdapter.data[position].divernumber
        hashMap["appointmentDate"] = appointmentTime
        hashMap["companyName"] = tv_purchasing_unit.text.toString()
        viewModel.checkPlateNumRule(hashMap, AppointmentLoadingActivityCheckCarnumClosure(this, position))
    }

    /**
     * The server validates the tons for this vendor. On success the payment screen opens with
     * every form value, and this activity stays open. On failure the server message is shown as a
     * toast.
     */
    private fun checkTones() {
        val hashMap = HashMap<String, String>()
        hashMap["venderId"] = venderId
        hashMap["tons"] = edt_tons.text.toString()
        viewModel.checkTones(hashMap, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                ARouter.getInstance().build("/UI/LoadPayActivity")
                    .withString("price", price)
                    .withString("platenum", tv_choose_carnum.text.toString())
                    .withString("mobile", mobile)
                    .withString("driverName", drivername)
                    .withString("venderId", venderId)
                    .withString("venderName", tv_load_company.text.toString())
                    .withString("companyName", tv_purchasing_unit.text.toString())
                    .withString("appointmentProduct", tv_goods.text.toString())
                    .withString("appointmentDate", appointmentTime)
                    .withString("tons", edt_tons.text.toString())
                    .withString("poundPic", poundPic)
                    .withString("unloadAddress", unloadAddress)
                    .withString("unloadAddressId", unloadAddressId)
                    .withString("phoneNumber", loadingInfoData?.phoneNumber ?: "")
                    .withString("supplyNoticeId", loadingInfoData?.supplyNoticeId ?: "")
                    .navigation()
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewShort(data.msg)
            }
        })
    }

    /**
     * Single-image gallery pick with compression; it answers on request code 188.
     */
    internal fun openGallery() {
        PictureSelector.create(this as Activity)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(1)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(188)
    }

    /**
     * The same settings as openGallery, but through the camera; it answers on request code 909,
     * which onActivityResult handles in the same branch.
     */
    internal fun openCamera() {
        PictureSelector.create(this as Activity)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(1)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(909)
    }

    /**
     * Starts a fresh Calendar at ld, adds day days and formats the result. Calendar.add rolls
     * across month and year ends, so adding 3 to the 30th of a 31-day month gives the 2nd of the
     * next month.
     */
    fun getYearAndDay(day: Int): String {
        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        calendar.timeInMillis = ld!!
        calendar.add(Calendar.DATE, day)
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * 获取网络时间进行处理
     */
    private fun getNetworkTime(webUrl: String, callback: (Long) -> Unit) {
        // Each call starts its own thread, which runs a runnable built from the address and the
        // callback.
        Thread(AppointmentLoadingActivityGetNetworkTimeClosure(webUrl, callback)).start()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            //选择装货厂家回调
            10001 -> {
                val unloadFactoryData = data.getSerializableExtra("unloadFactoryData") as UnladFactoryData
                // toString turns a missing "ischezhou" extra into the text "null".
                ischezhou = data.getStringExtra("ischezhou").toString()
                venderId = unloadFactoryData.id
                tv_load_company.text = unloadFactoryData.vendername
                // A new factory invalidates the unit, goods and plate chosen before, so they are
                // cleared before the epidemic check for the new vendor.
                tv_purchasing_unit.text = ""
                tv_goods.text = ""
                tv_choose_carnum.text = ""
                checkHasEpidemic()
            }
            //选择采购单位回调
            10003 -> {
                // A new unit clears the goods and the unload address, because both are keyed by
                // the unit name.
                tv_purchasing_unit.text = (data.getSerializableExtra("supplierData") as SupplierData).companyname
                tv_goods.text = ""
                tv_unload_address.text = ""
                unloadAddress = ""
                unloadAddressId = ""
            }
            //选择货品回调
            10004 -> tv_goods.text = (data.getSerializableExtra("product") as Product).appointmentproduct
            //相册拍照
            188, 909 -> {
                val result = PictureSelector.obtainMultipleResult(data)
                // Uses only the first selected item, and prefers the compressed file when
                // compression happened.
                val photoPath = if (result[0].isCompressed) result[0].compressPath else result[0].realPath
                viewModel.uploadImage(photoPath, object : AndCallBackImp<EmptyDataMoudel>() {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        // poundPic takes the server's returned string, and the preview shows the
                        // local file; a failure leaves both unchanged.
                        poundPic = data.data
                        GlideUtils.loadImg(mContext, photoPath, iv_update_img, R.mipmap.choose_photo)
                    }

                    override fun onError(data: EmptyDataMoudel) {
                    }
                })
            }
        }
    }
}
