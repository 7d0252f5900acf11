/*
 * Screen for adding a driver to a vehicle or editing an existing driver, with the mode taken from
 * the "type" string extra. On save it checks that the name and phone are filled in and that the
 * phone has 11 characters, then sends the phone to checkPhone. It branches only after that check
 * succeeds. In add mode it calls addDriver while the passed-in driver count is under 10, and
 * otherwise shows the limit toast. Every other mode calls updateDriver. Both requests go through
 * CarAllMangerViewMoudel and finish the screen after a success toast.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.os.Message
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.CheckPhoneModel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.FleetBean
import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleDriversData
import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleListBean
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.CarAllMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class AddDriversActivity : BaseActivity<CarAllMangerViewMoudel>() {

    var fleetBean: FleetBean? = null

    /**
     * The driver being edited; initView and updateDriver dereference it with !!, so it must be
     * present when type is "1".
     */
    var vehicleDriverBean: VehicleDriversData? = null

    /**
     * Vehicle the driver belongs to; addDriver and updateDriver both send its id as "vehicleId"
     * and require it to be non-null.
     */
    var vehicleListBean: VehicleListBean? = null

    //编辑 修改司机
    var type: String? = "0"

    //司机数量
    var number : Int? = 0

    override fun layoutResId(): Int {
        return R.layout.activity_add_drivers
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("新增司机")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // initListener may run before initData because the click handler reads type and number
        // only when tapped, and by then initData has set them.
        initListener()
        initData()
        if (type == "1") {
            findViewById<BaseTitle>(R.id.base_title).setTitle("编辑司机")
            findViewById<EditText>(R.id.editDriverName).setText(vehicleDriverBean!!.driverName)
            findViewById<EditText>(R.id.editDriverPhone).setText(vehicleDriverBean!!.driverPhone)
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<CarAllMangerViewMoudel> {
        return CarAllMangerViewMoudel::class.java
    }

    override fun initData() {
        type = intent.getStringExtra("type")
        // Driver count supplied by the caller, defaulting to 0; nothing here changes it after an
        // add.
        number = intent.getIntExtra("number",0)
        vehicleListBean = intent.getSerializableExtra("vehicleListBean") as VehicleListBean?
        fleetBean = intent.getSerializableExtra("fleetBean") as FleetBean?
        vehicleDriverBean = intent.getSerializableExtra("vehicleDriverBean") as VehicleDriversData?
    }

    private fun initListener() {

        findViewById<TextView>(R.id.textSave).setOnClickListener {
            val context = findViewById<EditText>(R.id.editDriverName)

            if (StringUtils.isEmpty(context.text.toString())) {
                Utils.ToastNewLong("请输入默认司机姓名")
                return@setOnClickListener
            }

            val name = findViewById<EditText>(R.id.editDriverPhone)
            if (StringUtils.isEmpty(name.text.toString())) {
                Utils.ToastNewLong("请输入默认司机账号")
                return@setOnClickListener
            }

            val mail = findViewById<EditText>(R.id.editDriverPhone)
            // Only the length is checked: a 10-character entry stops here with a toast, and any
            // 11-character entry passes.
            if (mail.text.toString().length!=11) {
                Utils.ToastNewLong("请输入正确司机账号")
                return@setOnClickListener
            }
            // Reached only when all three checks above pass; the choice between add and update
            // waits for the phone check to succeed.
            checkPhone()
        }
    }


    private fun checkPhone() {
        val map = mutableMapOf<String, String>()
        map["phone"] = findViewById<EditText>(R.id.editDriverPhone).text.toString()
        viewModel.checkPhone(map, object : AndCallBackImp<CheckPhoneModel>() {
            override fun onSuccess(data: CheckPhoneModel) {
                // Only the exact string "0" selects the add path; every other value, null
                // included, goes to updateDriver.
                if (type == "0") {
                    //新增
                    if (number!! < 10){
                        addDriver()
                    }else{
                        Utils.ToastNewShort("最多添加10个司机")
                    }
                    
                    // 修改
                } else {
                    updateDriver()
                }
            }

            // Empty handler: when the phone check fails, neither add nor update runs and the form
            // stays open.
            override fun onError(data: CheckPhoneModel) {

            }
        })

    }


    /**
     * Sends the name and phone as typed, plus the vehicle id, and closes the screen once the add
     * succeeds.
     */
    private fun addDriver() {
        val map = mutableMapOf<String, String>()
        map["driverName"] = findViewById<EditText>(R.id.editDriverName).text.toString()
        map["driverPhone"] = findViewById<EditText>(R.id.editDriverPhone).text.toString()
        map["vehicleId"] = vehicleListBean!!.id
        viewModel.addDrivers(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("操作成功")
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }

    /**
     * Builds the same fields as addDriver plus "driverId" from the edited driver, so the request
     * names both the driver and its vehicle.
     */
    private fun updateDriver() {
        val map = mutableMapOf<String, String>()
        map["driverName"] = findViewById<EditText>(R.id.editDriverName).text.toString()
        map["driverPhone"] = findViewById<EditText>(R.id.editDriverPhone).text.toString()
        map["driverId"] = vehicleDriverBean!!.id
        map["vehicleId"] = vehicleListBean!!.id
        viewModel.updateDriver(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("操作成功")
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }


}
