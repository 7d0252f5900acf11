/*
 * Collects a plate number and a default driver's name and phone, checks them locally, then runs
 * three server calls strictly in sequence: a plate-existence check, then a phone check, then the
 * save. Each call starts only from the previous call's onSuccess, and every onError is empty, so a
 * failed step ends the chain with no further request. The save request combines the form fields,
 * the fleetId taken from the launching intent, and the parentId and user_id values read from the
 * default MMKV store. The plate field blocks the system soft keyboard and shows the HphmKeyboard
 * custom keyboard instead.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.CheckPhoneModel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.CarAllMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_add_vehicle.*
import java.util.HashMap

class AddVehicleActivity : BaseActivity<CarAllMangerViewMoudel>() {
    lateinit var hphmKeyboard: HphmKeyboard
    /**
     * Holds "" until initData replaces it with the intent extra, which is null when the launcher
     * passed no "fleetId".
     */
    var fleetId :String?= ""
    override fun layoutResId(): Int {
        return R.layout.activity_add_vehicle
    }

    override fun providerVMClass(): Class<CarAllMangerViewMoudel>? {
        return CarAllMangerViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     *  检查司机账号
     */
    private fun checkPhone() {
        val map = HashMap<String, String>()
        map["phone"] = editDriverPhone.text.toString()
        // Runs only after checkChePaiIsHas succeeds; a successful phone check is the only path
        // that reaches saveVehicle.
        getViewModel()?.checkPhone(map, object : AndCallBackImp<CheckPhoneModel>() {
            override fun onSuccess(data: CheckPhoneModel) {
                saveVehicle()
            }

            override fun onError(data: CheckPhoneModel) {
            }
        })
    }

    /**
     *  保存车辆
     */
    private fun saveVehicle(){
        val map= HashMap<String,String>()
        map["plateNum"]=editCarNum.text.toString()
        map["driverName"]=editDriverName.text.toString()
        map["driverPhone"]=editDriverPhone.text.toString()
        map["fleetId"]=fleetId+""
        // parentId and user_id come from the default MMKV instance, with "" passed as the default
        // for a missing key; the plate check sends the same parentId.
        map["parentId"]= MMKV.defaultMMKV().getString("parentId","").toString()
        map["userId"]= MMKV.defaultMMKV().getString("user_id","").toString()
        getViewModel()?.saveVehicle(map,object : AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("操作成功")
                // The activity closes only after a successful save; on error the form stays open
                // with its input intact.
                finish()
            }
            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    /**
     *  检查车牌是否存在
     */
    private fun checkChePaiIsHas() {
        val map = HashMap<String, String>()
        map["plateNum"] = editCarNum.text.toString()
        map["parentId"] = MMKV.defaultMMKV().getString("parentId","").toString()
        // This is the first network step after validation; its success triggers checkPhone.
        getViewModel()?.checkChePaiIsHas(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                checkPhone()
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    private fun initListener(){
        textSave.setOnClickListener {
            // Checks run in order and stop at the first failure, each showing a long toast. The
            // plate must be exactly 7 characters and the phone exactly 11, so a 6-character plate
            // or a 10-digit phone never reaches the server.
            if (StringUtils.isEmpty(editCarNum.text.toString())){
                Utils.ToastNewLong("请输入车牌号码")
                return@setOnClickListener
            }
            if (editCarNum.text.toString().length!=7){
                Utils.ToastNewLong("请输入正确车牌号")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(editDriverName.text.toString())){
                Utils.ToastNewLong("请输入默认司机姓名")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(editDriverPhone.text.toString())){
                Utils.ToastNewLong("请输入默认司机账号")
                return@setOnClickListener
            }
            if (editDriverPhone.text.toString().length!=11){
                Utils.ToastNewLong("请输入正确司机账号")
                return@setOnClickListener
            }
            // Starts the chain of plate check, then phone check, then save.
            checkChePaiIsHas()
        }
    }
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("添加车辆")
        base_title.setOnBack()
        initListener()
        // Keeps the system keyboard hidden when the window opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Calls setShowSoftInputOnFocus(false) through reflection so that focusing the plate field
        // does not open the system keyboard. A failure is only logged, and the touch listener
        // below still hides the system keyboard.
        try {
            val cls = EditText::class.java
            val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", java.lang.Boolean.TYPE)
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(editCarNum, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Binds the custom keyboard to the customKeyboard1 view and makes editCarNum its target
        // field.
        hphmKeyboard=HphmKeyboard(this,findViewById(R.id.customKeyboard1),editCarNum)
        //软键盘回调

        editCarNum.setOnTouchListener { v, event ->
            //隐藏系统键盘
            KeyboardUtils.hideSoftInput(editCarNum)
            //弹出自定义键盘
            hphmKeyboard.showKeyboard()
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places its cursor.
            false
        }

        // Focus changes also drive the keyboard, so it hides when another field, such as the
        // driver name, takes focus.
        editCarNum.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                hphmKeyboard.showKeyboard()
            } else {
                hphmKeyboard.hideKeyboard()
            }
        }
    }


    override fun initData() {
        fleetId=intent.getStringExtra("fleetId")

    }
}
