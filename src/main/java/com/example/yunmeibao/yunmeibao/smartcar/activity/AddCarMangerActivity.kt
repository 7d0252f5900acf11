/*
 * Screen for creating or editing a fleet. It reads a mode flag and an optional FleetBean from the
 * launching Intent, and in edit mode fills the three text fields from that bean. On save it
 * validates the fields and sends them through CarAllMangerViewMoudel. Edit mode posts the form
 * with the stored fleet id to updateCarmanger. Create mode first runs checkPhone on the contact
 * number and then calls saveCarManager. Either request closes the screen after a success toast.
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
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.CarAllMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class AddCarMangerActivity : BaseActivity<CarAllMangerViewMoudel>() {

    /**
     * Read from the "data" extra; in edit mode initView dereferences it with !!, so it must be
     * supplied then.
     */
    var fleetBean: FleetBean? = null

    /**
     * Mode flag from the "type" extra: 1 fills the form for editing, and 0 (also the default when
     * the extra is absent) creates a new fleet.
     */
    var type: Int? = 0

    /**
     * Copied from fleetBean's id in edit mode and sent as "id" on update.
     */
    var fleetId:String? = ""

    override fun layoutResId(): Int {
        return R.layout.activity_add_carmanger
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("添加车队")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // initData has to run before the mode check below; otherwise type would still hold its
        // initial 0 and fleetBean would be null.
        initData()
        if (type != null && type == 1){
            fleetId = fleetBean!!.id
            findViewById<EditText>(R.id.editCarRanksName).setText(fleetBean!!.fleetName)
            findViewById<EditText>(R.id.editCarLeaderName).setText(fleetBean!!.contactName)
            findViewById<EditText>(R.id.editCarPhone).setText(fleetBean!!.contactPhone)
            findViewById<BaseTitle>(R.id.base_title).setTitle("编辑车队")
        }
        initListener()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<CarAllMangerViewMoudel> {
        return CarAllMangerViewMoudel::class.java
    }


    /**
     * getIntExtra falls back to 0, so type is never null after this call.
     */
    override fun initData() {
        type = intent.getIntExtra("type",0)
        fleetBean = intent.getSerializableExtra("data") as FleetBean?
    }

    private fun initListener() {
        findViewById<TextView>(R.id.textSave).setOnClickListener {
            val context = findViewById<EditText>(R.id.editCarRanksName)

            if (StringUtils.isEmpty(context.text.toString())) {
                Utils.ToastNewLong("请输入车队名称")
                return@setOnClickListener
            }
            val name = findViewById<EditText>(R.id.editCarLeaderName)
            if (StringUtils.isEmpty(name.text.toString())){
                Utils.ToastNewLong("请输入队长姓名")
                return@setOnClickListener
            }
            val phone = findViewById<EditText>(R.id.editCarPhone)
            if (StringUtils.isEmpty(phone.text.toString())){
                Utils.ToastNewLong("请输入手机号码")
                return@setOnClickListener
            }
            // Only the length is checked, so a 10-character entry is rejected here and any
            // 11-character entry passes.
            if (findViewById<EditText>(R.id.editCarPhone).text.toString().length != 11) {
                Utils.ToastNewLong("请输入正确手机号码")
                return@setOnClickListener
            }
            // Any nonzero type takes the update path; only type 0 goes through the phone check and
            // creation.
            if (type == null || type!=0){
                val map = mutableMapOf<String, String>()
                map["fleetName"] = findViewById<EditText>(R.id.editCarRanksName).text.toString()
                map["contactName"] = findViewById<EditText>(R.id.editCarLeaderName).text.toString()
                map["contactPhone"] = findViewById<EditText>(R.id.editCarPhone).text.toString()
                map["id"] = fleetId.toString()
                viewModel.updateCarmanger(map,object : AndCallBackImp<EmptyDataMoudel>(){
                    override fun onSuccess(data: EmptyDataMoudel) {
                        Utils.ToastNewShort("操作成功")
                        finish()
                    }

                    // Empty handler: a failed update leaves the activity open with the entered
                    // values.
                    override fun onError(data: EmptyDataMoudel) {

                    }
                })
            }else{
                checkPhone()
            }

        }
    }

     /**
      * saveCarManager is called only from onSuccess, so no fleet is created unless this check
      * succeeds.
      */
     fun checkPhone() {
        val map = mutableMapOf<String, String>()
        map["phone"] = findViewById<EditText>(R.id.editCarPhone).text.toString()
        viewModel.checkPhone(map, object : AndCallBackImp<CheckPhoneModel>() {
            override fun onSuccess(data: CheckPhoneModel) {
               saveCarManager()
            }

            override fun onError(data: CheckPhoneModel) {

            }
        })
    }


    /**
     * Re-reads the field values when the asynchronous phone check returns, and adds the parent and
     * user ids kept in the default MMKV store.
     */
    private fun saveCarManager() {
        val map = mutableMapOf<String, String>()
        map["fleetName"] = findViewById<EditText>(R.id.editCarRanksName).text.toString()
        map["contactName"] = findViewById<EditText>(R.id.editCarLeaderName).text.toString()
        map["contactPhone"] = findViewById<EditText>(R.id.editCarPhone).text.toString()
        // A key that is absent from MMKV yields the "" default, and that value is what gets sent.
        map["parentId"] = MMKV.defaultMMKV().getString("parentId","").toString()
        map["userId"] = MMKV.defaultMMKV().getString("user_id","").toString()
        viewModel.addCarmanger(map,object : AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("操作成功")
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }
}
