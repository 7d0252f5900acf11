/*
 * Shows the list of loading sites fetched through the view model and lets the user book one,
 * paying from the account balance when the site has a price. initView checks that a vehicle
 * exists, reads the balance and starts a location lookup, and onResume reloads both the list and
 * the balance. goPay reads the shared fields insidePosition, price, platNumer, drivername, mobile
 * and shipAddress, so they must be set before it runs. It then submits directly, asks for a pay
 * password, suggests recharging, or opens PayFragment. The fragment returns the typed password
 * through onInputFinish, which sends the same booking fields plus that password.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.GaoloadingAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.GaoLoadingData
import com.example.yunmeibao.yunmeibao.home.moudel.GaoLoadingMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GaoLoadingViewMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

import java.util.HashMap

/**
 * Implementing PayPwdView.InputCallBack is what lets PayFragment hand the entered password back to
 * onInputFinish.
 */
class GaoLoadingActivity:BaseActivity<GaoLoadingViewMoudel>(), PayPwdView.InputCallBack {
    override fun providerVMClass() =GaoLoadingViewMoudel::class.java
    override fun layoutResId(): Int =R.layout.activity_gaoloading
    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Holds the bottom sheet built by showCarList, and a new dialog replaces it on every call.
     */
    var carNumDialog: CustomDialog?=null

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("我要装货")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        val ll =findViewById<LinearLayout>(R.id.ll_main)
        setNetError(ll)
        // Touching the lazy fragment here creates the single PayFragment instance that goPay later
        // shows, and registers this screen as its password callback.
        fragment!!.setPaySuccessCallBack(this)
        checkHasPlateNum()
        queryMoney()
        // The lookup answers asynchronously, so a booking sent before it arrives carries an empty
        // appointAddress.
        loadLocation()
        initEvent()
    }
    /**
     * Index into commonAdapter.data whose id is booked by goPay and onInputFinish; it stays 0
     * until changed.
     */
    var insidePosition=0
    private fun initEvent() {
        carNumAdapter.setOnItemClickListener(GaoLoadingActivityInitEventClosure(this))
    }
    /**
     * Booking fields start empty and are sent exactly as they stand when the booking is submitted.
     */
    var platNumer=""//车牌号
    var drivername=""//司机姓名

    var mobile=""//手机号
    var shipAddress=""//装货地址
    var venderName=""
    var commissionVenderName=""
    internal fun goPay() {
        // 免费时直接提交预约，无需输入支付密码
        if (price.toDouble() == 0.0) {
            val map =HashMap<String, String>()
            map.put( "userId", MMKV.defaultMMKV().getString("user_id", "")+"")
            map.put( "id", (commonAdapter.data[insidePosition] as GaoLoadingData).id)
            map.put( "platenum",platNumer)
            map.put( "driverName",drivername)
            map.put( "mobile",mobile)
            map.put( "pwd","")
            map.put( "appointAddress",shipAddress)
            viewModel.newsaveAppointmentLoading(map,object :AndCallBackImp<EmptyDataMoudel>(){
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewLong(data.msg)
                    ARouter.getInstance().build("/UI/DispatchManagerActivity").withString("type","1")
                        .navigation()
                }

                override fun onError(data: EmptyDataMoudel) {
                }
            })
            return
        }
        // The default "0" means a missing key and a stored "0" are both treated as no password
        // set.
        if (MMKV.defaultMMKV().getString("payPassword", "0").equals("0", false)) {
            PopUtils.popDialogTouchOut(mContext, "温馨提示", "您还暂未设置支付密码，请先设置支付密码。", "取消", "确定", false, object : PopUtils.ClickButton {
                override fun clickSure(sure: String?) {
                    ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
                }

                override fun clickCancle(cancle: String?) {
                }
            })
        } else if (moneyEnable.toDouble() < price.toDouble()) {
            // Example: a balance of "50" and a price of "80" give 50.0 < 80.0, so this recharge
            // prompt opens, while equal amounts go on to payment.
            PopUtils.popDialogTouchOut(mContext, "温馨提示", "您的账户余额不足，是否去充值", "取消", "确定", true, object : PopUtils.ClickButton {
                override fun clickSure(sure: String?) {
                    ARouter.getInstance().build("/UI/RechargeActivity").navigation()
                }

                override fun clickCancle(cancle: String?) {
                }
            })
        } else {
                // The label shows the raw price text, for example "实付款：¥ 80".
                val mBundle=Bundle()
                mBundle.putString("extra_content", "实付款：¥ $price")
                fragment.arguments=mBundle
                fragment.show(supportFragmentManager,"Pay")
        }
    }

    /**
     * Holds the GaoLoadingData rows that insidePosition indexes into.
     */
    internal val commonAdapter: GaoloadingAdapter by lazy { GaoloadingAdapter() }
    val emptyView by lazy { ListEmptyView(mContext) }
    override fun initData() {
        val recyclerView = findViewById<RecyclerView>(R.id.rey_view)
        recyclerView!!.layoutManager =LinearLayoutManager(this)
        recyclerView!!.adapter = commonAdapter

        val adapter = commonAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        adapter!!.setEmptyView(emptyView)
        // loadBillList ends load-more right after its single fetch, so this listener is not needed
        // for further pages.
        adapter!!.loadMoreModule.setOnLoadMoreListener(GaoLoadingActivityInitDataClosure2x1)
        adapter.addChildClickViewIds(R.id.ll_comfire)
        // Only taps on the ll_comfire view inside a row reach this listener.
        adapter.setOnItemChildClickListener(GaoLoadingActivityInitDataInlinedApplyLambda1(this))

    }
    private fun loadBillList() {
        // Clearing first keeps the rows from being added twice each time onResume reloads the
        // list.
        commonAdapter.data.clear()
        commonAdapter!!.notifyDataSetChanged()

        val map =HashMap<String, String>()
        map.put( "", "")
        viewModel.loadAdressList(map,object :AndCallBackImp<GaoLoadingMoudel>(){
            override fun onSuccess(data: GaoLoadingMoudel) {
                commonAdapter.addData(data.data)
                // All rows come from one request, so load-more is marked finished straight away.
                commonAdapter.loadMoreModule.loadMoreEnd(false)
            }

            override fun onError(data: GaoLoadingMoudel) {
            }
        })

    }
    internal val carNumAdapter:CarNumAdapter by lazy { CarNumAdapter() }
    /**
     * Stays null until loadCarList succeeds.
     */
    internal var carList: MutableList<AppointmentCar>? = null
    /**
     * Asks for vehicles of type "1" and opens the picker only on success, so nothing appears on
     * error.
     */
    internal fun getCarnumList() {
        val map =HashMap<String, String>()
        map.put( "userId", com.tencent.mmkv.MMKV.defaultMMKV().getString("user_id", "")+"")
        map.put( "type", "1")
        viewModel.loadCarList(map,object :AndCallBackImp<AppointmentCarMoudel>(){
            override fun onSuccess(data: AppointmentCarMoudel) {
                carList=data.data.toMutableList()
                showCarList()
            }

            override fun onError(data: AppointmentCarMoudel) {
            }
        })

    }

    private fun showCarList() {
            carNumDialog =CustomDialog(this, R.layout.dialog_car_list, intArrayOf(
                R.id.recycler), 0, false, true, Gravity.BOTTOM)
            carNumDialog!!.show()
        val listData=carNumDialog!!.views
            // views[0] is the R.id.recycler view passed in the id array above.
            val recyclerView =listData!!.get(0) as RecyclerView
            recyclerView!!.layoutManager = LinearLayoutManager(this)
            recyclerView!!.adapter = carNumAdapter

            // Replaces the picker's items with the latest fetched list.
            carNumAdapter.setNewData(carList)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes moneyEnable after a trip to RechargeActivity, so the next goPay
        // compares against the new balance.
        loadBillList()
        queryMoney()
    }


    /**
     * A single lazy instance, shared by initView, goPay and onInputFinish.
     */
    private val fragment by lazy { PayFragment() }
    private fun queryMoney() {
        val map =HashMap<String, String>()
        map.put( "userId", com.tencent.mmkv.MMKV.defaultMMKV().getString("user_id", "")+"")

        viewModel.queryMoney(map,object :AndCallBackImp<MoneyInfoMoudel>(){
            override fun onSuccess(data: MoneyInfoMoudel) {
                // If the query fails, the previous value is kept, which starts as "0".
                moneyEnable=data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {
            }
        })


    }

    internal var moneyEnable="0"



    private fun checkHasPlateNum() {
            //判断车辆添加
        val map =HashMap<String, String>()
        map.put( "userId", com.tencent.mmkv.MMKV.defaultMMKV().getString("user_id", "")+"")
        //检查是否存在车牌，不存在时提示添加车辆
        viewModel.checkHasPlateNum(map,object :AndCallBackImp<EmptyDataMoudel>(){
            override fun onError(data: EmptyDataMoudel) {
                PopUtils.popDialogTouchOut(mContext, "温馨提示", "您名下还没有车辆，请先添加车辆", "取消", "确定", false, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String?) {
                        ARouter.getInstance().build("/UI/AddCarActivity").navigation()
                    }

                    override fun clickCancle(cancle: String?) {
                    }
                })
            }

            override fun onSuccess(data: EmptyDataMoudel) {
            }

        })

    }

    var lat =0.0
    var lng =0.0
    private fun loadLocation() {
        try {
            // The try/catch only covers starting the request, because results arrive later in the
            // listener.
            LocationUtils.getInstance().getLoacattion(activity, object : LocationUtils.OnLocationChangedListener{
                override fun onSuccess(latitude: Double, longitude: Double, amapLocation: AMapLocation?) {
                    lat = latitude;
                    lng = longitude;
                    // A null or empty address becomes "", so appointAddress is never null.
                    shipAddress=if (StringUtils.isEmpty(amapLocation?.address)) "" else amapLocation?.address.toString()
                    LogUtils.e(lat)
                    LogUtils.e(lng)
                }

                override fun onFail(errCode: Int, errInfo: String?) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Called by PayFragment once the password is entered, and it books the row at insidePosition
     * just as the free path does, but with the password.
     */
    override fun onInputFinish(result: String?) {
        val map =HashMap<String, String>()
        map.put( "userId", com.tencent.mmkv.MMKV.defaultMMKV().getString("user_id", "")+"")
        map.put( "id", (commonAdapter.data[insidePosition] as GaoLoadingData).id)
        map.put( "platenum",platNumer)
        map.put( "driverName",drivername)
        map.put( "mobile",mobile)
        map.put( "pwd",result+"")
        map.put( "appointAddress",shipAddress)

        viewModel.newsaveAppointmentLoading(map,object :AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                // The fragment is closed only on success, so after an error it stays open for
                // another try.
                fragment!!.dismiss()
                com.example.yunmeibao.yunmeibao.utils.Utils.ToastNewLong(data.msg)
                ARouter.getInstance().build("/UI/DispatchManagerActivity").withString("type","1")
                    .navigation()

            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    /**
     * Price text read by goPay, where the default "0" takes the free path.
     */
    internal var price="0"
}
