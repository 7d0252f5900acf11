/*
 * Adds a vehicle to the loading whitelist. The driver types a plate number on a custom plate
 * keyboard and picks a loading factory on WhiteAddChooseFactoryActivity, which is opened with
 * request code 10. onActivityResult stores the returned SupplierData in factoryData and shows its
 * name. The confirm button requires both values, then sends the plate, the factory id and name,
 * and the stored phone number to saveWhiteRoster. On success it shows the server message and
 * finishes.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.WhiteAddModelView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_white_add.*

/**
 * 新增装货白名单
 */
class WhiteAddActivity : BaseActivity<WhiteAddModelView>() {
    // Null until a factory is picked, and confirm refuses to submit while it is null.
    private var factoryData: SupplierData? = null

    override fun providerVMClass(): Class<WhiteAddModelView>? = WhiteAddModelView::class.java

    override fun layoutResId(): Int = R.layout.activity_white_add

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("新增白名单")
        base_title.setOnBack()
    }

    override fun initData() {
        // Created once in initData and bound to customKeyboard and the plate field.
        val hphmKeyboard = HphmKeyboard(this, customKeyboard, edt_car_num)
        edt_car_num.setOnTouchListener { _, _ ->
            KeyboardUtils.hideSoftInput(edt_car_num)
            hphmKeyboard.showKeyboard()
            // Returning false lets the EditText still handle the touch itself, for focus and
            // cursor placement.
            false
        }
        tv_factory.setOnClickListener {
            // This starts the picker for a result. The 10 here must match the request-code check
            // in onActivityResult.
            ARouter.getInstance().build("/UI/WhiteAddChooseFactoryActivity").navigation(this, 10)
        }
        btn_sure.setOnClickListener {
            // Only emptiness is checked here; the plate's format is not examined.
            if (StringUtils.isEmpty(edt_car_num.text.toString())) {
                Utils.ToastNewLong("请输入车牌号码")
                return@setOnClickListener
            }
            if (factoryData == null) {
                Utils.ToastNewLong("请选择装货厂家")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["driverNum"] = edt_car_num.text.toString()
            // The null check above guards these !! reads.
            map["venderId"] = factoryData!!.venderid
            map["venderName"] = factoryData!!.vendername
            // The logged-in user's phone number from MMKV, or an empty string if none is stored.
            map["forcastPhoneNum"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
            viewModel.saveWhiteRoster(map, object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)
                    finish()
                }

                override fun onError(data: EmptyDataMoudel) {
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as pressing back in the picker, leaves the earlier
        // choice in place.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // With a null data Intent the cast yields null, which clears factoryData and the shown
            // name.
            factoryData = data?.getSerializableExtra("factoryData") as SupplierData?
            tv_factory.text = factoryData?.vendername
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
