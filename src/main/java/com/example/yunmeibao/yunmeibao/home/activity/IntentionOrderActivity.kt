/*
 * Lets the user place an intention order for a goods listing passed in by the caller. initData
 * reads the listing, fills the company, forecaster name and phone from MMKV, and, when the listing
 * has a price, shows it and asks the view model for the sale price. A date range comes from a
 * dialog that is built once and stored in startdate/enddate, and a receiving address comes from
 * AddressListActivity under request code 10 and is stored in id_2. Submitting checks three inputs,
 * then commit builds a string map from these fields and the on-screen texts, and on success opens
 * the success screen and closes this one.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Message
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.find.activity.AddressListActivity
import com.example.yunmeibao.yunmeibao.home.moudel.GoodsListData
import com.example.yunmeibao.yunmeibao.home.moudel.SalePriceMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GoodSourceViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.AdressListData
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV
import java.util.HashMap

/**
 * 意向订单
 */
class IntentionOrderActivity : BaseActivity<GoodSourceViewMoudel>() {
    /**
     * Set to today's date by setTime; only this value and defaultChooseDate reach the dialog,
     * whose upper bound is a fixed string.
     */
    private var allowedSmallestTime//最小时间
            : String? = null
    private var allowedBiggestTime//最大时间
            : String? = null
    private var defaultChooseDate//默认选中时间
            : String? = null
    /**
     * Created on the first tap of the date field and reused afterwards, so later taps reopen the
     * same dialog.
     */
    private var mDoubleTimeSelectDialog: DoubleDateSelectDialog? = null
    var goodslistData: GoodsListData? = null
    /**
     * Stays "" until an address is picked, and commit sends it unchanged as unloadingAddressId.
     */
    private var id_2: String = ""//地址id
    /**
     * Written, together with enddate and the tv_unloading_time label, only in the dialog's finish
     * callback.
     */
    var startdate :String = ""
    var enddate :String = ""
    override fun layoutResId(): Int {
        return R.layout.activity_intention_order
    }

    override fun providerVMClass(): Class<GoodSourceViewMoudel> {
        return GoodSourceViewMoudel::class.java!!
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("意向下单")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initListener()
        // Must run before the first tap, because the dialog copies allowedSmallestTime and
        // defaultChooseDate when it is built.
        setTime()
    }

    override fun initData() {
        // The listing under "goodslistData" supplies the price, id, type name and vendor id used
        // here and in commit.
        goodslistData = intent.getSerializableExtra("goodslistData") as GoodsListData?
        findViewById<TextView>(R.id.tv_companyname).setText(MMKV.defaultMMKV().getString("companyname", "") + "")//企业信息
        findViewById<TextView>(R.id.tv_yubaoren).setText(MMKV.defaultMMKV().getString("realityname", "") + "")//预报人姓名
        findViewById<TextView>(R.id.tv_number).setText(MMKV.defaultMMKV().getString("user_phone", "") + "")//预报人电话
        // The sale price is requested only when the listing has a price; otherwise tv_buyprice
        // keeps its layout text, which commit then sends.
        if (!StringUtils.isEmpty(goodslistData!!.good_price)) {
            findViewById<TextView>(R.id.tv_goodsprice).setText(goodslistData!!.good_price)//货源价格
            getGoodsSalePrice()
        }
    }

    private fun setTime() {
        // Splitting the TimeUtils timestamp at the space keeps only its date part, in the pattern
        // yyyy-MM-dd.
        allowedSmallestTime = (TimeUtils.getNowString()).split(" ")[0]//最小时间
        allowedBiggestTime = (TimeUtils.getNowString()).split(" ")[0]//最大时间
        defaultChooseDate = (TimeUtils.getNowString()).split(" ")[0]//默认选中时间
    }

    private fun showCustomTimePicker() {

        if (mDoubleTimeSelectDialog == null) {
            // The range runs from today to "2100-01-01", and today is preselected.
            mDoubleTimeSelectDialog = DoubleDateSelectDialog(
                this, allowedSmallestTime, "2100-01-01", defaultChooseDate
            )
            mDoubleTimeSelectDialog!!.setOnDateSelectFinished(object : DoubleDateSelectDialog.OnDateSelectFinished {
                override fun onSelectFinished(startDate: String?, endtDate: String?) {
                    // The raw dashed dates go into the request, while the label shows them with
                    // dots, so yyyy-MM-dd and yyyy-MM-dd appear as "yyyy.MM.dd至yyyy.MM.dd".
                    startdate = startDate!!
                    enddate = endtDate!!
                    findViewById<TextView>(R.id.tv_unloading_time)
                        .setText("${startDate.replace("-", ".")}至${endtDate.replace("-", ".")}")
                }
            })
            mDoubleTimeSelectDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {

                }
            })
        }
        // Skips show() when the reused dialog is already on screen.
        if (!mDoubleTimeSelectDialog!!.isShowing) {
            mDoubleTimeSelectDialog!!.show()
        }
    }

    private fun initListener() {
        TextsUtils.setPricePointAndMax(findViewById(R.id.tv_unloading_car_num), 3, 999,null)
        TextsUtils.setPricePointAndMax(findViewById(R.id.tv_unloading_ton), 5, 99999,null)
        findViewById<QMUIRoundButton>(R.id.btn_commit).setOnClickListener {
            // Checks run in the order date, cars, tons; the first empty one shows a toast and
            // stops. The address and prices are not checked.
            if(StringUtils.isEmpty(findViewById<TextView>(R.id.tv_unloading_time).text.toString())){
                Utils.ToastNewLong("请选择装货日期")
                return@setOnClickListener
            }
            if(StringUtils.isEmpty(findViewById<EditText>(R.id.tv_unloading_car_num).text.toString())){
                Utils.ToastNewLong("请输入装货车辆数")
                return@setOnClickListener
            }
            if(StringUtils.isEmpty(findViewById<EditText>(R.id.tv_unloading_ton).text.toString())){
                Utils.ToastNewLong("请输入装货吨数")
                return@setOnClickListener
            }
            commit()
        }
        findViewById<TextView>(R.id.tv_unloading_time).setOnClickListener {
            showCustomTimePicker()
        }
        findViewById<TextView>(R.id.tv_address).setOnClickListener {//收货单位
            var intent: Intent = Intent(this, AddressListActivity::class.java)
            intent.putExtra("type", "1")
            // The request code 10 is the one matched in onActivityResult.
            startActivityForResult(intent, 10)
        }
    }

    /**
     * 提交
     */
    private fun commit() {
        // Most values are read from view texts at submit time. salePrice is whatever tv_buyprice
        // holds then, which may come before getGoodsSalePrice has answered.
        var map = HashMap<String, String>()
        map.put("userId", "${MMKV.defaultMMKV().getString("user_id", "")}")//用户id
        map.put("startDate", startdate)//开始时间
        map.put("endDate", enddate)//结束时间
        map.put("goodsId", goodslistData!!.id)//货源id
        map.put("goodsTyteName", goodslistData!!.typeName)//货源类型
        map.put("forecaster", findViewById<TextView>(R.id.tv_yubaoren).text.toString())//预报人
        map.put("forecasterMobile", findViewById<TextView>(R.id.tv_number).text.toString())//电话
        map.put("numberOfCar", findViewById<EditText>(R.id.tv_unloading_car_num).text.toString())//车辆数
        map.put("tons", findViewById<EditText>(R.id.tv_unloading_ton).text.toString())//吨数
        map.put("unloadingAddressId", id_2 + "")//收货单位
        map.put("companyName", "${MMKV.defaultMMKV().getString("companyname", "")}")//公司名称
        map.put("venderId", goodslistData!!.venderId)//厂商id
        map.put("goodsPrice", findViewById<TextView>(R.id.tv_goodsprice).text.toString())//货源价格
        map.put("salePrice", findViewById<TextView>(R.id.tv_buyprice).text.toString())//售货价格
        // On success the same listing is forwarded to the success screen, and finish() removes
        // this form from the back stack. Errors get no handling here.
        viewModel.commit(map, object :AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                ARouter.getInstance().build("/UI/OrderSuccessActivity")
                    .withSerializable("goodslistData",goodslistData)
                    .navigation()
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {
            }

        })
    }

    /**
     * 获取货源价格
     */
    private fun getGoodsSalePrice() {
        val hashMap = HashMap<String, String>()
        // The request is keyed by goods id and the MMKV company name, and the returned salePrice
        // fills tv_buyprice.
        hashMap["goodsId"] = goodslistData!!.id
        hashMap["companyName"] = MMKV.defaultMMKV().getString("companyname", "").toString()
        viewModel.getGoodsSalePrice(hashMap,object : AndCallBackImp<SalePriceMoudel>(){
            override fun onSuccess(data: SalePriceMoudel) {
                findViewById<TextView>(R.id.tv_buyprice).text = data.data.salePrice
            }

            override fun onError(data: SalePriceMoudel) {
            }
        })
    }


    /**
     * No handler messages are processed by this screen.
     */
    override fun processHandlerMsg(msg: Message) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only RESULT_OK replies are handled, and within them only request code 10. The
            // address screen returns an AdressListData under "data": its address is shown, and its
            // id is kept in id_2 for commit.
            resultCode == Activity.RESULT_OK -> {
                when {
                    requestCode == 10 -> {
                        var addressListMoudel: AdressListData = data?.getSerializableExtra("data") as AdressListData
                        findViewById<TextView>(R.id.tv_address).text = addressListMoudel.address
                        id_2 = addressListMoudel.id
                    }
                }
            }
        }
    }
}
