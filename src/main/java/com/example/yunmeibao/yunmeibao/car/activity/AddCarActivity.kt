/*
 * Drives the screen for adding a vehicle or, when the launching intent carries non-empty extras,
 * for editing an existing one. initData fills the pickers, switches to modify mode, and pre-fills
 * fields from the parcelled Car and extra strings. The box, driving-licence and road-licence rows
 * open sub-screens with request codes 10, 11 and 12. onActivityResult copies each returned value
 * into map and, in modify mode, into bundle and carResult, so later launches forward the updated
 * data. The plate-number field suppresses the system keyboard and uses HphmKeyboard, and upload is
 * delegated to a listener object that receives this activity.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.Car
import com.example.yunmeibao.yunmeibao.car.viewmoudel.AddCarViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.lxj.xpopup.XPopup
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_add_car.*
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date

class AddCarActivity : BaseActivity<AddCarViewMoudel>() {

    /**
     * Holds the intent extras. In modify mode it is forwarded whole to the sub-screens as "data"
     * and is updated in place with their results; in add mode it may be null, and the bundle?.put
     * calls then do nothing.
     */
    internal var bundle: Bundle? = null
    /**
     * Copy of the parcelled Car read under "data"; it stays null in add mode, so the box-result
     * assignments through carResult?. are skipped there.
     */
    private var carResult: Car? = null
    lateinit var hphmKeyboard: HphmKeyboard
    /**
     * Becomes true only in initData, when the extras bundle is non-null and non-empty.
     */
    internal var isModify = false
    /**
     * Collects form values keyed by field name, from the extras in modify mode and from every
     * sub-screen result; it is created on first access.
     */
    internal val map: MutableMap<String, String> by lazy(AddCarActivityMapClosure2)

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("添加车辆")
        base_title.setOnBack()
        if (isModify) {
            base_title.setTitle("修改信息")
            base_title.setRightImg(R.mipmap.help_pic)
            base_title.setImgOnClickListener {
                popDialog()
            }
            // The help dialog shows at most once per calendar day: the formatted date is compared
            // with the stored "car_date" string. If it differs, including the empty default on the
            // first run, today is saved and the dialog opens.
            val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
            val timeNow = System.currentTimeMillis()
            val dateNow = simpleDateFormat.format(Date(timeNow))
            if (!StringUtils.equals(dateNow, MMKV.defaultMMKV().getString("car_date", ""))) {
                MMKV.defaultMMKV().putString("car_date", dateNow)
                popDialog()
            }
        }
        // Keeps the system soft keyboard hidden when the window gains focus, because the plate
        // field uses the custom keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Calls EditText.setShowSoftInputOnFocus(false) through reflection, so focusing et_carNum
        // does not raise the system IME; if the lookup or call fails, the stack trace is printed
        // and the default focus behaviour stays.
        try {
            val cls = EditText::class.java
            val setShowSoftInputOnFocus: Method
            setShowSoftInputOnFocus = cls.getMethod(
                "setShowSoftInputOnFocus",
                Boolean::class.javaPrimitiveType!!
            )
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(et_carNum, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Binds the custom plate keyboard to the customKeyboard view and to et_carNum.
        hphmKeyboard = HphmKeyboard(this, customKeyboard!!, et_carNum!!)
        // Returning false lets the EditText still handle the touch itself (focus and cursor) after
        // the custom keyboard is shown.
        et_carNum!!.setOnTouchListener { _, _ ->
            KeyboardUtils.hideSoftInput(et_carNum!!)
            hphmKeyboard.showKeyboard()
            false
        }
        et_carNum!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hphmKeyboard.showKeyboard()
            } else {
                hphmKeyboard.hideKeyboard()
            }
        }
    }

    override fun providerVMClass(): Class<AddCarViewMoudel>? = AddCarViewMoudel::class.java

    override fun initData() {
        // The list order fixes the indexes used below: 0 yellow, 1 blue, 2 green.
        val list = listOf("黄色", "蓝色", "绿色")
        chooseLayout.setList(list)
        // Axle indexes: 0 four axles, 1 six, 2 seven.
        val listChezhou = listOf("四轴", "六轴", "七轴")
        chooseLayout_chezhou.setList(listChezhou)

        bundle = intent.extras
        // isEmpty == false holds only for a non-null, non-empty bundle; a null bundle yields null,
        // which keeps add mode.
        if (bundle?.isEmpty == false) {//修改界面
            isModify = true
            val data = bundle!!.getParcelable<Car>("data")
            carResult = bundle!!.getParcelable("data")
            et_carNum.setText(data?.platenum)
            // The plate number is locked in modify mode, in line with the help text that says to
            // delete and re-add the vehicle to change it.
            et_carNum.isEnabled = false
            et_vehicleType.text = data?.vehicleType
            et_energyType.text = data?.vehiclePower
            // An empty colour selects index 0; a non-empty value that matches none of the three
            // leaves the selection unchanged.
            if (StringUtils.isEmpty(data?.plateColor)) {//车牌颜色
                chooseLayout.setIndexItemSelected(0)
            }
            when (data?.plateColor) {
                "绿色" -> chooseLayout.setIndexItemSelected(2)
                "蓝色" -> chooseLayout.setIndexItemSelected(1)
                "黄色" -> chooseLayout.setIndexItemSelected(0)
            }
            if (StringUtils.isEmpty(data?.carAxle)) {
            }
            // An axle value outside the three options leaves chooseLayout_chezhou at whatever it
            // shows by default.
            when (data?.carAxle) {
                "四轴" -> chooseLayout_chezhou.setIndexItemSelected(0)
                "六轴" -> chooseLayout_chezhou.setIndexItemSelected(1)
                "七轴" -> chooseLayout_chezhou.setIndexItemSelected(2)
            }
            driver_name.setText(data?.realityname)
            driver_phone.setText(data?.mobile)
            gua.setText(data?.trailernumber)//挂
            // The string template turns a missing extra into the text "null", so each of these six
            // keys always gets an entry.
            map["vehicleDiscernNum"] = "${bundle?.getString("vehicleDiscernNum")}"
            map["totalWeight"] = "${bundle?.getString("totalWeight")}"
            map["emptyWeight"] = "${bundle?.getString("emptyWeight")}"
            map["registrationDate"] = "${bundle?.getString("registrationDate")}"
            map["issueDate"] = "${bundle?.getString("issueDate")}"
            map["useType"] = "${bundle?.getString("useType")}"
            // Status labels switch to grey "submitted" or "certified" text when the related data
            // already exist.
            if (!StringUtils.isEmpty(data?.tiepiece)) {
                //箱体信息
                tv_tiepiece.text = "已提交"
                tv_tiepiece.setTextColor(resources.getColor(R.color.gray_99))
            }
            if (!StringUtils.isEmpty(bundle?.getString("vehicleLicenceCheckImageUrl"))) {
                //驾驶证认证
                tv_driver_licence.text = "已认证"
                tv_driver_licence.setTextColor(resources.getColor(R.color.gray_99))
            }
            if (!StringUtils.isEmpty(bundle?.getString("tradingCardImageUrl"))) {
                //道路运输证
                tv_road_license.text = "已认证"

            }
            tv_road_license.setTextColor(resources.getColor(R.color.gray_99))
        }
        // A new vehicle starts with plate colour index 0, yellow.
        if (!isModify) {
            chooseLayout.setIndexItemSelected(0)
        }
        initListener()
    }

    private fun initListener() {
        et_vehicleType.setOnClickListener(AddCarActivityInitListenerClosure(this))
        et_energyType.setOnClickListener(AddCarActivityInitListenerClosure2(this))
        // In modify mode the box screen gets the whole bundle; in add mode it gets the five box
        // values from map, each null until a box result has been returned.
        tiepiece.setOnClickListener {
            val intent = Intent(this, TiepieceActivity::class.java)
            if (isModify) {
                intent.putExtra("data", bundle)
            } else {
                intent.putExtra("tiepiece", map["tiepiece"])
                intent.putExtra("boxheight", map["boxheight"])
                intent.putExtra("height", map["height"])
                intent.putExtra("length", map["length"])
                intent.putExtra("width", map["width"])
            }
            // Request codes 10, 11 and 12 must match the branches in onActivityResult.
            startActivityForResult(intent, 10)
        }
        // A blank plate number blocks this screen: for example "  " trims to empty, so a toast is
        // shown and nothing is launched.
        driver_license.setOnClickListener {
            val carNum = et_carNum.text.toString()
            if (StringUtils.isEmpty(carNum.trim())) {
                Utils.ToastNewLong("请先输入车牌号")
                return@setOnClickListener
            }
            val intent = Intent(this, DriverLicenseActivity::class.java)
            intent.putExtra("data", bundle)
            intent.putExtra("carNum", et_carNum.text.toString())
            startActivityForResult(intent, 11)
        }
        road_license.setOnClickListener {
            val intent = Intent(this, RoadLicenseActivity::class.java)
            intent.putExtra("data", bundle)
            startActivityForResult(intent, 12)
        }
        btn_upload.setOnClickListener(AddCarActivityInitListenerClosure6(this))
    }

    private fun getViewWidth(v: View): Int {
        // Gives 0 until the view has been measured.
        return v.measuredWidth
    }

    private fun popDialog() {
        // Opens a confirm popup that a tap outside cannot dismiss, with empty button texts, the
        // two listener objects and the help_item layout.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .borderRadius(15f)
            .asConfirm(
                "温馨提示",
                "1、若要修改车牌号码,请删除后,重新添加;\n2、除车牌号码外,其他信息均可进行修改;\n3、修改完成后,请重新进行保存;\n4、请谨慎进行修改操作,若出现因您个人原因导致的资金财产损失,平台不承担任何责任.",
                "", "",
                AddCarActivityPopDialogClosure, AddCarActivityPopDialogClosure2, true, R.layout.help_item
            )
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each branch needs RESULT_OK and a non-null data intent; the !! on getStringExtra throws
        // if the result lacks any listed key.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {//箱体信息
            data?.run {
                tv_tiepiece.text = "已提交"
                tv_tiepiece.setTextColor(resources.getColor(R.color.gray_99))
                //箱体高度
                map["boxheight"] = data.getStringExtra("boxheight")!!
                carResult?.boxheight = data.getStringExtra("boxheight")!!
                //箱体外高
                map["height"] = data.getStringExtra("height")!!
                carResult?.height = data.getStringExtra("height")!!
                //箱体外长
                map["length"] = data.getStringExtra("length")!!
                carResult?.length = data.getStringExtra("length")!!
                //是否有铁皮
                map["tiepiece"] = data.getStringExtra("tiepiece")!!
                carResult?.tiepiece = data.getStringExtra("tiepiece")!!
                //箱体外宽
                map["width"] = data.getStringExtra("width")!!
                carResult?.width = data.getStringExtra("width")!!
                // Re-stores the changed Car, so the next box-screen launch in modify mode sees the
                // new values.
                bundle?.putParcelable("data", carResult)
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {//驾驶证
            // Driving-licence results go to map and bundle, except platenum, which only map
            // receives.
            data?.run {
                tv_driver_licence.text = "已认证"
                tv_driver_licence.setTextColor(resources.getColor(R.color.gray_99))
                map["emptyWeight"] = data.getStringExtra("emptyWeight")!!
                bundle?.putString("emptyWeight", data.getStringExtra("emptyWeight")!!)
                //发证日期
                map["issueDate"] = data.getStringExtra("issueDate")!!
                bundle?.putString("issueDate", data.getStringExtra("issueDate")!!)
                //                        检验时的车牌号码
                map["platenum"] = data.getStringExtra("platenum")!!
                //注册日期
                map["registrationDate"] = data.getStringExtra("registrationDate")!!
                bundle?.putString("registrationDate", data.getStringExtra("registrationDate")!!)
                //总的重量
                map["totalWeight"] = data.getStringExtra("totalWeight")!!
                bundle?.putString("totalWeight", data.getStringExtra("totalWeight")!!)
                //使用性质
                map["useType"] = data.getStringExtra("useType")!!
                bundle?.putString("useType", data.getStringExtra("useType")!!)
                // The returned "vehicleCode" is stored as "vehicleDiscernNum", the key that
                // initData reads from the extras.
                map["vehicleDiscernNum"] = data.getStringExtra("vehicleCode")!!
                bundle?.putString("vehicleDiscernNum", data.getStringExtra("vehicleCode")!!)
                map["vehicleLicenceCheckImageUrl"] =
                    data.getStringExtra("vehicleLicenceImageUrl")!!
                bundle?.putString(
                    "vehicleLicenceCheckImageUrl",
                    data.getStringExtra("vehicleLicenceImageUrl")!!
                )
                map["vehicleLicenceImageUrl"] =
                    data.getStringExtra("vehicleLicenceCheckImageUrl")!!
                bundle?.putString(
                    "vehicleLicenceImageUrl",
                    data.getStringExtra("vehicleLicenceCheckImageUrl")!!
                )
            }
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {//道路运输证
            // Road-licence results: image URL and business licence number.
            data?.run {
                tv_road_license.text = "已认证"
                tv_road_license.setTextColor(resources.getColor(R.color.gray_99))
                map["tradingCardImageUrl"] = data.getStringExtra("tradingCardImageUrl")!!
                bundle?.putString("tradingCardImageUrl", data.getStringExtra("tradingCardImageUrl")!!)
                map["businessLicenseNum"] = data.getStringExtra("businessLicenseNum")!!
                bundle?.putString("businessLicenseNum", data.getStringExtra("businessLicenseNum")!!)
            }
        }
    }


    /**
     * This screen handles no handler messages.
     */
    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int {
        return R.layout.activity_add_car
    }
}
