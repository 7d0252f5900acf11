/*
 * Shows one shipper's appointment bills for a chosen vendor, company and date range as a list plus
 * a pie chart of status counts. After initData reads the intent extras, requests run as a chain of
 * callbacks: getFactoryList picks a vendor, getSupplyList picks a company, and getBillDataList
 * fills the adapter, the six count labels and the chart. Each step takes the first returned entry
 * unless the screen was opened with a company name (isData), in which case the intent's vendor and
 * company are used once. onResume refreshes isVip, which marks each bill item. loadCompanyList and
 * loadMineList serve the filter by pushing fresh lists to whichever listener is registered.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.Manifest
import android.graphics.Color
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.adapter.OwnerDetailAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.Detail
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerDetailMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.OwnerVipDetailViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_owner_vip_detail.*
import org.xclcharts.chart.PieData

class OwnerVipDetailActivity : BaseActivity<OwnerVipDetailViewMoudel>() {
    companion object {
        const val TYPE = 1
    }

    /**
     * True when the intent carried a non-empty "companyname". getSupplyList clears it after its
     * first use, so later selections fall back to the first entry of each list.
     */
    private var isData: Boolean = false
    /**
     * Written by checkHasShipperVip on every resume and read only when bill items are marked, so
     * items take whatever value is held when the bill response is handled.
     */
    var isVip: Boolean = false
    /**
     * Set through setOnItemClickListener. While it is null, loadCompanyList still stores its
     * results but notifies no one; listener1 plays the same role for loadMineList.
     */
    internal var listener: OwnerVipDetailActivity.SetlistClickListener? = null
    internal var listener1: OwnerVipDetailActivity.SetlistClickListener1? = null

    /**
     * Built on first access, which happens in initData when it is attached to rey_view.
     */
    private val ownerDetailAdapter: OwnerDetailAdapter by lazy(OwnerVipDetailActivityOwnerDetailAdapterClosure2)


    /**
     * Rebuilt from scratch on every bill response and handed whole to goodVipChat.
     */
    internal var pieDataList: MutableList<PieData> = mutableListOf()
    var venderid = ""
    var vendername = ""
    var companyName = ""
    /**
     * Index-aligned with vendernameList: entry i of each comes from the same response item. Both
     * are appended on every successful factory response and are never cleared here.
     */
    var venderidList = arrayListOf<String>()
    var vendernameList = arrayListOf<String>()
    /**
     * Company names for the first vendor, filled once by getSupplyListYuanshi. newcompanyNameList
     * instead follows the most recently queried vendor.
     */
    var companyNameList = arrayListOf<String>()
    var newcompanyNameList = arrayListOf<String>()
    /**
     * Sent as the "mine" filter of the bill request. It starts empty and is not assigned in this
     * class.
     */
    var mineName = ""
    internal var mineList= arrayListOf<String>()
    /**
     * startdata and enddate always hold the same day, either today or the intent's "date".
     */
    var startdata = ""
    var enddate = ""
    /**
     * "0" when the range defaults to today, "-1" when a date came in the intent.
     */
    var tiemtype = "0"
    /**
     * Sent as the "status" filter, empty by default.
     */
    var status = ""

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("预约情况")
        base_title.setOnBack()

        // Asks for the phone-call permission up front; the outcome is handled by the closure.
        PermissionX.init(this)
            .permissions(Manifest.permission.CALL_PHONE)
            .request(OwnerVipDetailActivityInitViewClosure)



        base_title.setRightText("筛选")
        // The "筛选" button's click handling lives in a closure that receives this activity.
        base_title.setRightOnClickListener(OwnerVipDetailActivityInitViewClosure2(this))

    }

    /**
     * Fetches the mine names for a vendor and company pair, replaces mineList with them, and
     * passes the list to listener1.
     */
    internal fun loadMineList(venderid: String, company: String){
        val map: MutableMap<String, String> = HashMap()
        // MMKV returns "" for a missing key. The +"" turns the nullable result into a String, and
        // a null would become the text "null".
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "")+""
        map["venderId"] = venderid+""
        map["companyName"] = company+""
        viewModel.getMineList(map, object : AndCallBackImp<mineListModel>() {
            override fun onSuccess(it: mineListModel) {
                mineList.clear()
                mineList.addAll(it.data)
                listener1?.SetlistClick1(mineList)
            }

            override fun onError(it: mineListModel) {
                Utils.ToastNewLong(it.msg)
            }
        })
    }
    /**
     * Re-queries the supplier list for a vendor. It rebuilds newcompanyNameList and reports it to
     * listener together with the current companyName.
     */
    internal fun loadCompanyList(it: String) {
        val map: MutableMap<String, String> = HashMap()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "")+""
        map["type"] = "0"
        map["venderId"] = it+""
        viewModel.getSupplyList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(it: OwnerVipMoudel) {
                // Cleared first so the list mirrors only this response, unlike getSupplyList,
                // which only appends.
                newcompanyNameList.clear()
                for (i in it.data.indices) {
                    newcompanyNameList.add(it!!.data.get(i).companyname)
                }
                // Net effect: companyName switches to the first returned company only when the
                // response is non-empty and isData is false. In every other case the previous
                // companyName is kept.
                if (!it.data.isNullOrEmpty() || isData) {
                    if (!it.data.isNullOrEmpty() && !isData) {
                        companyName= it.data.get(0).companyname
                    }

                }
                listener?.SetlistClick(companyName, newcompanyNameList)

            }

            override fun onError(it: OwnerVipMoudel) {
                Utils.ToastNewLong(it.msg)
            }
        })
    }

    /**
     * A successful response means the user has shipper VIP. Any error response, not just a "no
     * VIP" one, sets the flag to false.
     */
    private fun checkHasShipperVip() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "")+""
        viewModel.checkHasShipperVip(map, object : AndCallBackImp<IsVIPMoudel>() {
            override fun onSuccess(it: IsVIPMoudel) {
                isVip = true
            }

            override fun onError(it: IsVIPMoudel) {
                isVip = false
            }
        })
    }

    override fun initData() {
        isData = !StringUtils.isEmpty(intent.getStringExtra("companyname"))
        // A missing or empty "date" extra means today. Otherwise the single given day becomes both
        // ends of the range.
        if(StringUtils.isEmpty(intent.getStringExtra("date"))){
            tiemtype = "0"
            // Keeps the text before the first space, which is the date part of the current time
            // string.
            startdata = TimeUtils.getNowString().split(" ")[0]
            enddate = TimeUtils.getNowString().split(" ")[0]
        }else{
            tiemtype = "-1"
            startdata = intent.getStringExtra("date")
            enddate = intent.getStringExtra("date")
        }
        getFactoryList()
        rey_view.apply {
            layoutManager = LinearLayoutManager(getActivity())
            adapter = ownerDetailAdapter
        }
        // Registers the eight row buttons whose taps reach the closure. A view id left off this
        // list gets no child-click callback.
        ownerDetailAdapter.run {
            addChildClickViewIds(R.id.ll_checkPound)
            addChildClickViewIds(R.id.ll_checkLocation)
            addChildClickViewIds(R.id.ll_checkWarn)
            addChildClickViewIds(R.id.ll_allTrack)
            addChildClickViewIds(R.id.ll_xinyong)
            addChildClickViewIds(R.id.ll_lianxi)
            addChildClickViewIds(R.id.ll_quxiao)
            addChildClickViewIds(R.id.ll_vipcode)
            setOnItemChildClickListener(  OwnerVipDetailActivityInitDataClosure2(this@OwnerVipDetailActivity))
        }

        initEvent()
    }


    /** 地磅数据 */
    internal fun checkPound(value: String) {
        val map: MutableMap<String, String> = HashMap()
        map["appointmentnum"] = value
        // The closure gets the appointment number as well as the response.
        viewModel.getPoundInfo(map, OwnerVipDetailActivityCheckPoundClosure(value))
    }

    /**
     * First step of the load chain. It fills the vendor lists and chooses the starting vendor.
     */
    private fun getFactoryList() {
        val map: MutableMap<String, String> = HashMap()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "")+""
        map["type"] = "0"
        viewModel.getFactoryList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(it: OwnerVipMoudel) {
                for (i in 0..it.data.size - 1) {
                    venderidList.add(it!!.data.get(i).venderid)
                    vendernameList.add(it!!.data.get(i).vendername)
                }
                // Three outcomes. With a non-empty list and isData false, the first vendor is
                // used. With isData true, the intent's "venderName", "companyname" and "id" are
                // used whatever the list holds. With an empty list and isData false, nothing
                // further is loaded.
                if (!it.data.isNullOrEmpty() || isData) {
                    if (!it.data.isNullOrEmpty() && !isData) {
                        vendername = it.data.get(0).vendername
                        venderid = it.data.get(0).venderid
                        getSupplyList(venderid)
                        // Requested separately so that companyNameList keeps the first vendor's
                        // full supplier list.
                        getSupplyListYuanshi(it.data.get(0).venderid)
                    }else{
                        vendername = intent.getStringExtra("venderName")
                        companyName= intent.getStringExtra("companyname")
                        venderid=  intent.getStringExtra("id")
                        getSupplyList(venderid)
                        getSupplyListYuanshi(venderid)
                    }
                }
            }

            override fun onError(it: OwnerVipMoudel) {
                Utils.ToastNewLong(it.msg)
            }
        })
    }

    /**
     * Second step of the chain. It records the vendor's suppliers and loads bills for the first
     * company, or for the intent's company when isData is set.
     */
    private fun getSupplyList(venderId: String) {
        val map: MutableMap<String, String> = HashMap()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "")+""
        map["type"] = "0"
        map["venderId"] = venderId+""
        viewModel.getSupplyList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(it: OwnerVipMoudel) {
                // Appends without clearing, so a repeat call on the same vendor repeats names;
                // only loadCompanyList clears this list.
                for (i in it.data.indices) {
                    newcompanyNameList.add(it!!.data.get(i).companyname)
                }
                if (!it.data.isNullOrEmpty() || isData) {
                    if (!it.data.isNullOrEmpty() && !isData) {
                        companyName= it.data.get(0).companyname
                        getBillDataList(venderId, it.data.get(0).companyname,mineName)
                    }else{
                        vendername = intent.getStringExtra("venderName")
                        companyName= intent.getStringExtra("companyname")
                        // Concatenating with "" gives a String for the request; the !! throws if
                        // the "companyname" extra is absent.
                        getBillDataList(venderId,""+intent.getStringExtra("companyname")!!,mineName)
                        // Consumed here, so the intent's company applies only to the first bill
                        // load.
                        isData = false
                    }

                }
            }

            override fun onError(it: OwnerVipMoudel) {
                Utils.ToastNewLong(it.msg)
            }
        })
    }

    /**
     * Fills companyNameList only. It drives no further requests and leaves the selection alone.
     */
    private fun getSupplyListYuanshi(venderId: String) {
        val map: MutableMap<String, String> = HashMap()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "")+""
        map["type"] = "0"
        map["venderId"] = venderId+""
        viewModel.getSupplyList(map, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(it: OwnerVipMoudel) {
                for (i in it.data.indices) {
                    companyNameList.add(it!!.data.get(i).companyname)
                }

            }

            override fun onError(it: OwnerVipMoudel) {
                Utils.ToastNewLong(it.msg)
            }
        })
    }

    /**
     * Loads bills for the given filters plus the shared date range and status. It then refreshes
     * the list, the six count labels and the pie chart from one response.
     */
    internal fun getBillDataList(
        venderId: String,
        companyName: String,mineName: String
    ) {
        val map: MutableMap<String, String> = HashMap()
        // Identified by user id, while the vendor, supplier and mine lookups send the stored phone
        // number.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "")+""
        map["venderId"] = venderId+""

        map["companyName"] = companyName+""
        map["startDate"] = startdata+""
        map["endDate"] = enddate+""
        map["status"] = status+""
        map["mine"] = mineName+""
        viewModel.getBillDataList(map, object : AndCallBackImp<OwnerDetailMoudel>() {
            override fun onSuccess(it: OwnerDetailMoudel) {
                // One cached view holder per item, so rows are not recycled while this list is
                // shown.
                rey_view.setItemViewCacheSize(it.data.list!!.size)
                for (i in it.data.list!!.indices) {
                    // The flag is inverted on the item: "0" marks a VIP user and "1" a non-VIP
                    // one.
                    if (isVip) {
                        it.data.list!!.get(i)!!.isVip = "0"
                    } else {
                        it.data.list!!.get(i)!!.isVip = "1"

                    }

                }
                // Replaces the adapter's data outright instead of merging with earlier results.
                ownerDetailAdapter.setNewInstance(it.data.list as MutableList<Detail>?)
                // Cleared before refilling so that slices from the previous response do not stack
                // up.
                pieDataList.clear()
                val appointCount = it.data.wayBillStatistics.appointCount
                val pizhunCount = it.data.wayBillStatistics.pizhunCount
                val daiCount = it.data.wayBillStatistics.daiCount
                val unloadingCount = it.data.wayBillStatistics.unloadingCount
                val successCount = it.data.wayBillStatistics.successCount
                val failCount = it.data.wayBillStatistics.failCount

                // A space is appended after each count.
                tv_hasAppointment.setText(appointCount.toString()+" ")
                tv_waitAgree.setText(pizhunCount.toString()+" ")
                tv_waitUpload.setText(daiCount.toString()+" ")
                tv_unloading.setText(unloadingCount.toString()+" ")
                tv_hasFinish.setText(successCount.toString()+" ")
                tv_failed.setText(failCount.toString()+" ")
                // With no appointments the chart still draws, as a single full grey circle with no
                // label.
                if (appointCount == 0) {
                    pieDataList.add(
                        PieData(
                            "",
                            "",
                            100.toDouble(),
                            Color.rgb(239, 239, 239)
                        )
                    )
                    goodVipChat.setData(pieDataList)
                } else {
                    // Each share is integer division, which truncates. For example, appointCount 7
                    // with pizhunCount 2 gives 200/7 = 28, labelled "28%" with value 28.0.
                    pieDataList.add(
                        PieData(
                            "",
                            "${pizhunCount * 100 / appointCount}%",
                            (pizhunCount * 100 / appointCount).toDouble(),
                            Color.rgb(252, 209, 74)
                        )
                    )
                    pieDataList.add(
                        PieData(
                            "",
                            "${daiCount * 100 / appointCount}%",
                            (daiCount * 100 / appointCount).toDouble(),
                            Color.rgb(65, 154, 252)
                        )
                    )

                    pieDataList.add(
                        PieData(
                            "",
                            "${unloadingCount * 100 / appointCount}%",
                            (unloadingCount * 100 / appointCount).toDouble(),
                            Color.rgb(151, 52, 207)
                        )
                    )
                    pieDataList.add(
                        PieData(
                            "",
                            "${successCount * 100 / appointCount}%",
                            (successCount * 100 / appointCount).toDouble(),
                            Color.rgb(0, 198, 170)
                        )
                    )
                    pieDataList.add(
                        PieData(
                            "",
                            "${failCount * 100 / appointCount}%",
                            (failCount * 100 / appointCount).toDouble(),
                            Color.rgb(252, 106, 107)
                        )
                    )
                    // The share lost to integer rounding is drawn in the colour of the first non-empty segment
                    if (pizhunCount != 0) {
                        // This slice's value is 100 minus the five truncated shares. For example,
                        // with appointCount 3 and pizhun, dai and success at 1 each, the shares
                        // are 33+33+0+33+0 = 99, so a 1.0 slice is added. When pizhun, dai,
                        // unloading and success are all zero, no remainder slice is added.
                        pieDataList.add(
                            PieData(
                                "",
                                "",
                                100 - (pizhunCount * 100 / appointCount).toDouble() - (daiCount * 100 / appointCount).toDouble() - (unloadingCount * 100 / appointCount).toDouble() -
                                        (failCount * 100 / appointCount).toDouble()
                                        - (successCount * 100 / appointCount).toDouble(),
                                Color.rgb(252, 209, 74)
                            )
                        )
                    } else
                        if (daiCount != 0) {
                            pieDataList.add(
                                PieData(
                                    "",
                                    "",
                                    100 - (pizhunCount * 100 / appointCount).toDouble() - (daiCount * 100 / appointCount).toDouble() - (unloadingCount * 100 / appointCount).toDouble() -
                                            (failCount * 100 / appointCount).toDouble()
                                            - (successCount * 100 / appointCount).toDouble(),
                                    Color.rgb(65, 154, 252)
                                )
                            )
                        } else
                            if (unloadingCount != 0) {
                                pieDataList.add(
                                    PieData(
                                        "",
                                        "",
                                        100 - (pizhunCount * 100 / appointCount).toDouble() - (daiCount * 100 / appointCount).toDouble() - (unloadingCount * 100 / appointCount).toDouble() -
                                                (failCount * 100 / appointCount).toDouble()
                                                - (successCount * 100 / appointCount).toDouble(),
                                        Color.rgb(151, 52, 207)
                                    )
                                )
                            } else
                                if (successCount != 0) {
                                    pieDataList.add(
                                        PieData(
                                            "",
                                            "",
                                            100 - (pizhunCount * 100 / appointCount).toDouble() - (daiCount * 100 / appointCount).toDouble() - (unloadingCount * 100 / appointCount).toDouble() -
                                                    (failCount * 100 / appointCount).toDouble()
                                                    - (successCount * 100 / appointCount).toDouble(),
                                            Color.rgb(0, 198, 170)
                                        )
                                    )
                                }


                    goodVipChat.setData(pieDataList)
                }

            }

            override fun onError(it: OwnerDetailMoudel) {
                Utils.ToastNewLong(it.msg)
            }
        })
    }
    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Checked on every return to the screen, so a VIP change made elsewhere affects the next bill
     * load.
     */
    override fun onResume() {
        super.onResume()
        checkHasShipperVip()
    }

    override fun layoutResId() = R.layout.activity_owner_vip_detail
    override fun providerVMClass() = OwnerVipDetailViewMoudel::class.java
    /**
     * Receives the chosen company and the vendor's supplier names after loadCompanyList.
     */
    interface SetlistClickListener {
        fun SetlistClick(companyName: String, newcompanyNameList: ArrayList<String>)
    }

    /**
     * Receives the mine names after loadMineList.
     */
    interface SetlistClickListener1 {
        fun SetlistClick1(mineList: ArrayList<String>)
    }
    /**
     * Despite its name, this registers the supplier-list listener, not an item click handler. A
     * later call replaces the earlier listener.
     */
    fun setOnItemClickListener(onItemClickListener: OwnerVipDetailActivity.SetlistClickListener) {
        listener = onItemClickListener
    }
    fun setOnItemClickListener1(onItemClickListener1: OwnerVipDetailActivity.SetlistClickListener1) {
        listener1= onItemClickListener1
    }

    private fun initEvent() {

    }
}
