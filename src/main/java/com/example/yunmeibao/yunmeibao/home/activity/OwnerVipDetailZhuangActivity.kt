/*
 * Shows the loading-appointment status screen: a list of waybills, seven count labels and a pie
 * chart for a chosen factory, company, mine and date range. On initData it reads intent extras,
 * then getFactoryList picks a factory, getSupplyList picks a company, and that triggers
 * getBillDataList, which fills the adapter, labels and chart. The isData flag makes this chain use
 * the intent's factory and company instead of the first server result, and is cleared after that
 * first bill request. loadCompanyList and loadMineList feed filter choices to the registered
 * listeners. isVip is refreshed on every onResume and tags each list item.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.Color
import android.os.Message

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerDetailMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.OwnerDetailZhuangAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.OwnerVipDetailZhuangViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_owner_vip_detail_zhuang.*

import org.xclcharts.chart.PieData

/**
 * 装货预约情况页
 */
class OwnerVipDetailZhuangActivity : BaseActivity<OwnerVipDetailZhuangViewMoudel>() {
    companion object {
        const val TYPE = 1
    }

    /**
     * True when the intent carried a non-empty companyname; while true, the factory and supplier
     * callbacks use intent values, and getSupplyList resets it to false once the first bill query
     * is sent, so later company loads select the first company returned.
     */
    private var isData: Boolean = false
    /**
     * Receives the current company and company list after each loadCompanyList success; while null
     * the results are only stored.
     */
    private var listener: SetlistClickListener? = null
    /**
     * Receives the mine list after each loadMineList success; while null the list is only stored.
     */
    private var listener1: SetlistClickListener1? = null
    private val ownerDetailAdapter by lazy { OwnerDetailZhuangAdapter() }
    /**
     * Cleared and rebuilt on every bill response, then handed to the chart.
     */
    private var pieDataList: MutableList<PieData> = ArrayList()
    /**
     * Starts true and is set by the VIP check started in onResume; getBillDataList reads it when
     * its response arrives, so items are tagged with whatever value the check has produced by
     * then.
     */
    var isVip: Boolean = true
    var venderid: String? = ""
    var vendername: String? = ""
    var companyName: String? = ""
    /**
     * venderidList and vendernameList are appended to by getFactoryList, one entry per factory, in
     * server order.
     */
    var venderidList: ArrayList<String> = arrayListOf()
    var vendernameList: ArrayList<String> = arrayListOf()
    /**
     * Appended to by getSupplyListYuanshi with every company of the first factory.
     */
    var companyNameList: ArrayList<String> = arrayListOf()
    /**
     * getSupplyList appends to this without clearing; loadCompanyList clears it and refills it.
     */
    var newcompanyNameList: ArrayList<String> = arrayListOf()
    var mineName: String = ""
    private var mineList: ArrayList<String> = arrayListOf()
    var startdata: String? = ""
    var enddate: String? = ""
    /**
     * "0" when no date extra was given, "-1" when the intent supplied a date.
     */
    var tiemtype: String = "0"
    /**
     * Sent as the "status" filter of the bill query; the empty string is what goes out until
     * something assigns it.
     */
    var status: String = ""

    override fun layoutResId(): Int = R.layout.activity_owner_vip_detail_zhuang

    override fun providerVMClass(): Class<OwnerVipDetailZhuangViewMoudel>? = OwnerVipDetailZhuangViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("装货预约情况")
        base_title.setOnBack()
        base_title.setRightText("筛选")
        // The right-hand "筛选" text opens the filter through a closure holding this activity.
        base_title.setRightOnClickListener(OwnerVipDetailZhuangActivityInitViewClosure(this@OwnerVipDetailZhuangActivity))
    }

    /**
     * 获取矿点列表
     */
    fun loadMineList(venderid: String?, company: String?) {
        val map = mutableMapOf<String, String>()
        // MMKV getString returns a nullable String; appending "" makes it non-null, giving "" when
        // the key is missing.
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        // Kotlin turns a null venderid or company into the text "null" here, so a null argument
        // sends "null", not an empty value.
        map["venderId"] = venderid + ""
        map["companyName"] = company + ""
        viewModel.getMineList(map, object : AndCallBackImp<mineListModel>() {
            override fun onSuccess(data: mineListModel) {
                // The whole mine list is replaced, then the same list instance is passed to
                // listener1.
                mineList.clear()
                mineList.addAll(data.data)
                listener1?.SetlistClick1(mineList)
            }

            override fun onError(data: mineListModel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    /**
     * 获取公司列表
     */
    fun loadCompanyList(it: String?) {
        val map = mutableMapOf<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["type"] = "1"
        map["venderId"] = it + ""
        viewModel.getSupplyList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                // Cleared first so this list holds only the companies of the given factory.
                newcompanyNameList.clear()
                for (i in 0 until data.data.size) {
                    newcompanyNameList.add(data.data[i].companyname)
                }
                // The selected company switches to the first result only when results exist and no
                // intent company is pending; otherwise the previous companyName is passed on
                // unchanged.
                if (data.data.isNotEmpty() && !isData) {
                    companyName = data.data[0].companyname
                }
                listener?.SetlistClick(companyName, newcompanyNameList)
            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data.msg)
            }

        })

    }

    private fun checkHasShipperVip() {
        val map = mutableMapOf<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.checkHasShipperVip(map, object : AndCallBackImp<IsVIPMoudel>() {
            // Any successful response counts as VIP; any error response counts as non-VIP.
            override fun onSuccess(data: IsVIPMoudel) {
                isVip = true
            }

            override fun onError(data: IsVIPMoudel) {
                isVip = false
            }

        })
    }

    override fun initData() {
        isData = !StringUtils.isEmpty(intent.getStringExtra("companyname"))
        // Without a date extra the range is today only: getNowString's text is split on the space
        // and the part before it, the date, is used for both ends.
        if (StringUtils.isEmpty(intent.getStringExtra("date"))) {
            tiemtype = "0"
            startdata = TimeUtils.getNowString().split(" ")[0]
            enddate = TimeUtils.getNowString().split(" ")[0]
        } else {
            // A given date is used as both start and end, so the query covers that single day.
            tiemtype = "-1"
            startdata = intent.getStringExtra("date")
            enddate = intent.getStringExtra("date")
        }
        // Starts the factory, then supplier, then bill request chain.
        getFactoryList()

        rey_view.layoutManager = LinearLayoutManager(this@OwnerVipDetailZhuangActivity)
        rey_view.adapter = ownerDetailAdapter
        initEvent()
    }

    /**
     * 去磅校验
     */
    private fun checkPound(value: String) {
        val map = mutableMapOf<String, String>()
        // Pound information is looked up by appointment number; the result goes to a closure that
        // also keeps the number.
        map["appointmentnum"] = value
        viewModel.getPoundInfo(map, OwnerVipDetailZhuangActivityCheckPoundClosure(value))
    }

    /**
     * 获取工厂（货主）
     */
    private fun getFactoryList() {
        val map = mutableMapOf<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["type"] = "1"
        viewModel.getFactoryList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                // Every factory is appended, including on later calls, so repeated loads add
                // duplicates.
                for (i in 0 until data.data.size) {
                    venderidList.add(data.data[i].venderid)
                    vendernameList.add(data.data[i].vendername)
                }
                // With no factories and no intent company there is nothing to query, so no company
                // or bill load starts.
                if (data.data.isEmpty() && !isData) {
                    return
                }
                // Default case: the first factory is selected and its companies are loaded for
                // both the filtering list and the full list.
                if (data.data.isNotEmpty() && !isData) {
                    vendername = data.data[0].vendername
                    venderid = data.data[0].venderid
                    getSupplyList(venderid)
                    getSupplyListYuanshi(data.data[0].venderid)
                } else {
                    // Intent case, reached when isData is true: factory name, company and id come
                    // from the extras, and the full company list still uses the first server
                    // factory when one exists.
                    vendername = intent.getStringExtra("venderName")
                    companyName = intent.getStringExtra("companyname")
                    venderid = intent.getStringExtra("id")
                    getSupplyList(venderid)
                    if (data.data.isNotEmpty()) {
                        getSupplyListYuanshi(data.data[0].venderid)
                    }
                }

            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data.msg)
            }

        })
    }

    /**
     * 获取供应商公司（过滤用)
     */
    private fun getSupplyList(venderId: String?) {
        val map = mutableMapOf<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["type"] = "1"
        map["venderId"] = venderId + ""
        viewModel.getSupplyList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                for (i in 0 until data.data.size) {
                    newcompanyNameList.add(data.data[i].companyname)
                }
                // With no companies and no intent company, no bill query is made.
                if (data.data.isEmpty() && !isData) {
                    return
                }
                // Default case: the first company of the factory is selected and bills are loaded
                // for it.
                if (data.data.isNotEmpty() && !isData) {
                    companyName = data.data[0].companyname
                    getBillDataList(venderId, data.data[0].companyname, mineName)
                } else {
                    // Intent case: reached only while isData is true, which initData sets only
                    // when the companyname extra is non-empty, so the !! below holds. The flag is
                    // then cleared so later loads use server results.
                    vendername = intent.getStringExtra("venderName")
                    companyName = intent.getStringExtra("companyname")
                    getBillDataList(venderId, intent.getStringExtra("companyname")!!, mineName)
                    this@OwnerVipDetailZhuangActivity.isData = false
                }
            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data.msg)
            }

        })
    }

    /**
     * 获取所有公司（过滤用)
     */
    private fun getSupplyListYuanshi(venderId: String) {
        val map = mutableMapOf<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["type"] = "1"
        map["venderId"] = venderId + ""
        viewModel.getSupplyList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                for (i in 0 until data.data.size) {
                    companyNameList.add(data.data[i].companyname)
                }
            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data.msg)
            }

        })
    }

    /**
     * 获取运单列表及统计
     */
    fun getBillDataList(venderId: String?, companyName: String?, mineName: String?) {
        val map = mutableMapOf<String, String>()
        map["venderId"] = venderId + ""
        map["companyName"] = companyName + ""
        map["startDate"] = startdata + ""
        map["endDate"] = enddate + ""
        // status and mineName are sent as they are; a null mineName becomes the text "null".
        map["status"] = status + ""
        map["mine"] = mineName + ""
        viewModel.getBillDataList(map, object : AndCallBackImp<OwnerDetailMoudel>() {
            override fun onSuccess(data: OwnerDetailMoudel) {
                // The row cache is sized to the list so each row view is kept rather than rebound
                // while scrolling.
                rey_view.setItemViewCacheSize(data.data.list.size)
                for (d in 0 until data.data.list.size) {
                    // Items get "0" when the user is VIP and "1" when not.
                    if (isVip) {
                        data.data.list[d].isVip = "0"
                    } else {
                        data.data.list[d].isVip = "1"
                    }
                }
                ownerDetailAdapter.setNewInstance(data.data.list.toMutableList())
                pieDataList.clear()
                var all = data.data.wayBillStatistics.appointCount //已预约
                var wait = data.data.wayBillStatistics.pizhunCount //等待同意
                var upload = data.data.wayBillStatistics.daiCount //等待上传
                var finish = data.data.wayBillStatistics.successCount //已完成
                var failed = data.data.wayBillStatistics.failCount //已失败
                var loading = data.data.wayBillStatistics.InloadingCount //装货中
                var trsport = data.data.wayBillStatistics.transportCount //运输中
                // A trailing space is appended to each count shown.
                tv_hasAppointment.text = all.toString() + " "
                tv_waitAgree.text = wait.toString() + " "
                tv_waitUpload.text = upload.toString() + " "
                tv_hasFinish.text = finish.toString() + " "
                tv_failed.text = failed.toString() + " "
                tv_loading.text = loading.toString() + " "
                tv_trsport.text = trsport.toString() + " "
                var c1 = 0
                var c2 = 0
                var c3 = 0
                var c4 = 0
                var c5 = 0
                var c6 = 0
                // With zero appointments a single grey full slice is drawn, which also keeps the
                // divisions below from dividing by zero.
                if (all == 0) {
                    pieDataList.add(PieData("", "", 100.0, Color.rgb(239, 239, 239)))
                    goodVipChat.setData(pieDataList)
                } else {
                    // Integer division truncates each share; for example wait 1, upload 1, finish
                    // 1 and all 3 give 33 each and 99 in total.
                    c1 = 100 * wait / all
                    pieDataList.add(PieData("", "", c1.toDouble(), Color.rgb(252, 208, 75)))
                    c2 = 100 * upload / all
                    pieDataList.add(PieData("", "", c2.toDouble(), Color.rgb(65, 154, 252)))
                    c3 = 100 * finish / all
                    pieDataList.add(PieData("", "", c3.toDouble(), Color.rgb(0, 198, 170)))
                    c4 = 100 * failed / all
                    pieDataList.add(PieData("", "", c4.toDouble(), Color.rgb(252, 106, 107)))
                    c5 = 100 * loading / all
                    pieDataList.add(PieData("", "", c5.toDouble(), Color.rgb(4, 169, 255)))
                    c6 = 100 * trsport / all
                    pieDataList.add(PieData("", "", c6.toDouble(), Color.rgb(0, 197, 169)))
                    // The remainder lost to truncation, 1 in that example, is added as an extra
                    // slice coloured like the first non-zero count among wait, upload and finish;
                    // if all three are zero no extra slice is added.
                    var value = (100 - c1 - c2 - c3 - c4 - c5 - c6)
                    if (wait != 0) {
                        pieDataList.add(PieData("", "", value.toDouble(), Color.rgb(252, 208, 75)))
                    } else if (upload != 0) {
                        pieDataList.add(PieData("", "", value.toDouble(), Color.rgb(65, 154, 252)))
                    } else if (finish != 0) {
                        pieDataList.add(PieData("", "", value.toDouble(), Color.rgb(0, 198, 170)))
                    }
                    goodVipChat.setData(pieDataList)
                }
            }

            override fun onError(data: OwnerDetailMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The VIP state is checked again each time the screen returns to the foreground.
        checkHasShipperVip()
    }

    override fun processHandlerMsg(msg: Message) {
    }


    private fun initEvent() {
    }

    /**
     * Callback for company filter options: the selected company and the company list.
     */
    interface SetlistClickListener {
        fun SetlistClick(companyName: String?, newcompanyNameList: ArrayList<String>)
    }

    /**
     * Callback for mine filter options.
     */
    interface SetlistClickListener1 {
        fun SetlistClick1(mineList: ArrayList<String>)
    }

    /**
     * Only one listener of each kind is held; setting one replaces the previous.
     */
    fun setOnItemClickListener(onItemClickListener: SetlistClickListener) {
        listener = onItemClickListener
    }

    fun setOnItemClickListener1(onItemClickListener1: SetlistClickListener1) {
        listener1 = onItemClickListener1
    }

}
