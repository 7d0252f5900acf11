/*
 * Shows a report screen of vehicle counts, tonnage and money for a chosen vendor, company and date
 * range, hiding the numbers for users who are not shipper VIPs. On start, one request sets isVip
 * while another chain runs getFactoryList, then getSupplyList, then loadReportData, each step
 * using the first result of the one before as the default. The filter popup shares this activity's
 * fields: it asks for lists through loadCompanyList and loadMineList, gets them back through
 * listener and listener1, and writes its choices back before calling loadReportData. Tiles open
 * detail screens for VIPs and otherwise send the user to the VIP purchase flow.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Handler
import android.os.Message
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.OwnerVipDetailViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ReportMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.utils.TurnsUtils
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_reportinfo.*

class ReportInfoActivity : BaseActivity<OwnerVipDetailViewMoudel>() {
    var isVip: Boolean = false
    var venderid: String = ""
    var vendername: String = ""
    var companyName: String = ""
    var venderidList = ArrayList<String>()
    var vendernameList = ArrayList<String>()
    var companyNameList = ArrayList<String>()
    var newcompanyNameList = ArrayList<String>()
    var mineName: String = ""
    internal var mineList = ArrayList<String>()
    var startdata: String = ""
    var enddate: String = ""
    // Time type of the current filter; the popup handler maps "0", "1", "2" and "-1" to start and
    // end dates.
    var tiemtype: String = "0"
    var status: String = ""
    override fun layoutResId(): Int = R.layout.activity_reportinfo

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("报表管理")
        base_title.setOnBack()
        // Keeps only the part before the first space, so both ends of the default range are
        // today's date with no time.
        startdata = TimeUtils.getNowString().split(" ")[0]
        enddate = TimeUtils.getNowString().split(" ")[0]
        initEvent()
        // The VIP check and the factory chain run in parallel, and loadReportData reads isVip only
        // when its own reply arrives, so the numbers show only if the VIP check has already
        // succeeded by then.
        checkHasShipperVip()
        getFactoryList()
        base_title.setRightText("筛选")
        // The right-hand filter button gets a listener that holds this activity, so the popup it
        // opens can read and write the fields above.
        base_title.setRightOnClickListener(ReportInfoActivityInitViewClosure(this@ReportInfoActivity))
    }

    fun loadMineList(venderid: String, company: String) {
        var map = HashMap<String, String>()
        // Appending "" turns the nullable MMKV result into a non-null String for the map.
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["venderId"] = venderid + ""
        map["companyName"] = company + ""
        getViewModel().getMineList(map, object : AndCallBackImp<mineListModel>() {
            override fun onSuccess(data: mineListModel) {
                // Clears the list first so each reply replaces the old mine names, then hands the
                // same list object to listener1, which is null until setOnItemClickListener1 is
                // called.
                mineList.clear()
                mineList.addAll(data.data)
                listener1?.SetlistClick1(mineList)
            }

            override fun onError(data: mineListModel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    private fun getFactoryList() {
        var map = HashMap<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["type"] = "0"
        getViewModel().getFactoryList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                // Appends without clearing, so each call adds to the existing vendor lists; with
                // an empty reply the range 0..-1 runs no iterations.
                for (i in 0..(data.data.size - 1)) {
                    venderidList.add(data.data[i].venderid)
                    vendernameList.add(data.data[i].vendername)
                }
                // The first vendor becomes the default selection and starts the company request;
                // with no vendors the chain stops and no report is loaded.
                if (!data.data.isEmpty()) {
                    vendername = data.data[0].vendername
                    venderid = data.data[0].venderid
                    getSupplyList(venderid)
                }
            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    private fun getSupplyList(venderId: String) {
        var map = HashMap<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["type"] = "0"
        map["venderId"] = venderId + ""
        getViewModel().getSupplyList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                for (i in 0..(data.data.size - 1)) {
                    // Fills both company lists here, while loadCompanyList refreshes only
                    // newcompanyNameList.
                    companyNameList.add(data.data[i].companyname)
                    newcompanyNameList.add(data.data[i].companyname)
                }
                if (!data.data.isEmpty()) {
                    companyName = data.data[0].companyname
                    // mineName is still "" on first load unless the popup has set it, so the first
                    // report is requested with an empty mine filter.
                    loadReportData(venderId,data.data[0].companyname,mineName)
                }
            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    fun loadCompanyList(venderId: String) {
        var map = HashMap<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["type"] = "0"
        map["venderId"] = venderId + ""
        getViewModel().getSupplyList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                // Unlike getSupplyList, this replaces newcompanyNameList and leaves
                // companyNameList untouched.
                newcompanyNameList.clear()
                for (i in 0..(data.data.size - 1)) {
                    newcompanyNameList.add(data.data[i].companyname)
                }
                // An empty reply resets the selected company to "" instead of keeping the old one.
                companyName = data.data.firstOrNull()?.companyname ?: ""
                listener?.SetlistClick(companyName, newcompanyNameList)
            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    private fun initEvent() {
        ll_supplyCar.setOnClickListener {
            if (isVip) {
                ARouter.getInstance().build("/UI/UnLoadingForecastListActivity").withString("status", "0").navigation()
            } else {
                goBuy()
            }
        }
        ll_inFacNum.setOnClickListener {
            if (isVip) {
                // Passes the current filter (vendor id and name, company, date range) on to the
                // queue screen.
                ARouter.getInstance().build("/UI/QueueInfoActivity")
                    .withString("id", venderid)
                    .withString("venderName", vendername)
                    .withString("companyname", companyName)
                    .withString("startdata", startdata)
                    .withString("enddate", enddate).navigation()
            } else {
                goBuy()
            }
        }
        ll_poundCar.setOnClickListener {
            if (isVip) {
                Utils.goNext("/UI/PoundListActivity")
            } else {
                goBuy()
            }
        }
        ll_poundTons.setOnClickListener {
            if (isVip) {
                Utils.goNext("/UI/PoundListActivity")
            } else {
                goBuy()
            }
        }
        ll_money.setOnClickListener {
            if (isVip) {
                Utils.goNext("/UI/InvoiceActivity")
            } else {
                goBuy()
            }
        }
    }

    private fun goBuy() {
        Utils.ToastNewShort("暂无权限，请开通货主VIP后进行查看。")
        // After one second it opens the VIP purchase screen and closes this activity, so the toast
        // has time to show first.
        Handler().postDelayed(
            Runnable {
                ARouter.getInstance().build("/UI/GoodsOwnerVipActivity").withString("reporttype", "0").navigation()
                finish()
            }, 1000
        )
    }

    private fun checkHasShipperVip() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        getViewModel().checkHasShipperVip(map, object : AndCallBackImp<IsVIPMoudel>() {
            override fun onSuccess(data: IsVIPMoudel) {
                // Only which callback runs matters; the reply body is not read.
                isVip = true
            }

            override fun onError(data: IsVIPMoudel) {
                isVip = false
            }
        })
    }

    internal var listener:SetlistClickListener?=null
    internal var listener1:SetlistClickListener1?=null
    // Sends the current startdata and enddate fields with the given vendor, company and mine, so
    // callers must set the date fields before calling.
    fun loadReportData(venderId:String,companyName:String,mineName:String){
        var map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["venderId"] = venderId + ""
        map["companyName"] = companyName + ""
        map["startDate"] = startdata+""
        map["endDate"] = enddate + ""
        map["mine"] = mineName+""
        getViewModel().loadReportData(map, object : AndCallBackImp<ReportMoudel>() {
            override fun onSuccess(data: ReportMoudel) {
                if (isVip) {
                    // Drops everything from the first dot onward, so "12.00" shows as "12" and
                    // "12" is shown unchanged.
                    if (data.data.supplyCar.contains(".")) {
                        tv_supplyCar.setText(data.data.supplyCar.subSequence(0, data.data.supplyCar.indexOf(".")))
                    } else {
                        tv_supplyCar.setText(data.data.supplyCar)
                    }
                    tv_inFacNum.setText(data.data.inFacNum)
                    tv_appointCar.setText(data.data.appointCar)
                    tv_appointTons.setText(TurnsUtils.keepTwoDecimalPlaces(data.data.appointTons.toDouble()))
                    tv_poundCar.setText(data.data.poundCar)
                    tv_poundTons.setText(TurnsUtils.keepTwoDecimalPlaces(data.data.poundTons.toDouble()))
                    tv_money.setText(TurnsUtils.keepTwoDecimalPlaces(data.data.money.toDouble()))
                } else {
                    // Non-VIP users still trigger the request, but every value is masked.
                    tv_supplyCar.setText("**")
                    tv_inFacNum.setText("**")
                    tv_appointCar.setText("**")
                    tv_appointTons.setText("**")
                    tv_poundCar.setText("**")
                    tv_poundTons.setText("**")
                    tv_money.setText("**")
                }
            }
            // On error the views keep whatever values they showed before.
            override fun onError(data: ReportMoudel) {
            }
        })
    }
    // Every request in this activity goes through this view model.
    override fun providerVMClass(): Class<OwnerVipDetailViewMoudel>? = OwnerVipDetailViewMoudel::class.java

    override fun initData() {
    }

    override fun processHandlerMsg(msg: Message) {
    }

    fun setOnItemClickListener(onItemClickListener: SetlistClickListener) {
        this.listener = onItemClickListener
    }

    fun setOnItemClickListener1(onItemClickListener1: SetlistClickListener1){
        this.listener1 = onItemClickListener1
    }

    // Called by loadCompanyList with the reset company name and the refreshed company list.
    interface SetlistClickListener {
        fun SetlistClick(companyName: String,newcompanyNameList:ArrayList<String>)
    }
    // Called by loadMineList with the refreshed mine names.
    interface SetlistClickListener1{
        fun SetlistClick1(mineList: ArrayList<String>)
    }
}
