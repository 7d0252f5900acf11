/*
 * Shows a paged list of queue records with four status counters and half-circle progress gauges,
 * filtered by vender, company, mine and date range. initData fixes the date range, then
 * getFactoryList picks a vender, getSupplyList picks a company and getBillDataList loads the first
 * page. Later pages come from the adapter's load-more hook, which reuses the current page,
 * venderid, companyName and mineName fields. loadCompanyList and loadMineList are public and
 * report their results only through listener and listener1. isData means the screen was opened
 * with a company preselected, and isVip, set asynchronously by checkHasShipperVip, controls how
 * rows are marked and whether phone taps are allowed.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.os.Message

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.OwnerVipDetailViewMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.QueueinfoAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.Queueinfo
import com.example.yunmeibao.yunmeibao.home.moudel.QueueinfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_queueinfo.*

import java.util.ArrayList
import java.util.HashMap

/**
 * 排队情况
 */
class QueueInfoActivity : BaseActivity<OwnerVipDetailViewMoudel>() {
    /**
     * Receives the chosen company and the refreshed company names after loadCompanyList succeeds;
     * while null, those results are not passed anywhere.
     */
    internal var listener: SetlistClickListener? = null

    //设置单击事件
    fun setOnItemClickListener(onItemClickListener: SetlistClickListener) {
        listener = onItemClickListener
    }

    interface SetlistClickListener {
        fun SetlistClick(companyName: String?, newcompanyNameList: ArrayList<String?>?)
    }

    /**
     * Receives the mine names after loadMineList succeeds; while null, they are only kept in
     * mineList.
     */
    internal var listener1: SetlistClickListener1? = null

    //设置单击事件
    fun setOnItemClickListener1(onItemClickListener1: com.example.yunmeibao.yunmeibao.home.activity.QueueInfoActivity.SetlistClickListener1) {
        listener1 = onItemClickListener1
    }

    interface SetlistClickListener1 {
        fun SetlistClick1(mineList:ArrayList<String?>?)
    }
    /**
     * Built on first access, which happens in initData when it is attached to rey_view.
     */
    private val queueinfoAdapter: QueueinfoAdapter by lazy(QueueInfoActivityQueueinfoAdapterClosure2)
    /**
     * One-based page sent to getBillDataList; while it is 1, the next response replaces the list
     * instead of appending to it.
     */
    var page: Int = 1
    var venderid: String? = "";
    var vendername: String? = "";
    var companyName: String? = "";
    var isVip = false
    /**
     * True when the intent carried a non-empty companyname, so the vender and company come from
     * the intent instead of the first server entry.
     */
    private var isData = false;
    /**
     * venderidList and vendernameList are filled in parallel by getFactoryList, which appends
     * without clearing.
     */
    var venderidList = ArrayList<String?>()
    var vendernameList = ArrayList<String?>()
    /**
     * Filled only by getSupplyListYuanshi.
     */
    var companyNameList = ArrayList<String?>()
    /**
     * getSupplyList appends to this list, while loadCompanyList clears and refills it.
     */
    var newcompanyNameList = ArrayList<String?>()
    var mineName: String? = "";
    internal var mineList = ArrayList<String?>()



    /**
     * CALL_PHONE is requested up front because rows offer a dial action.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("排队情况")
        base_title.setOnBack()
        PermissionX.init(this)
            .permissions(Manifest.permission.CALL_PHONE)
            .request(QueueInfoActivityInitViewClosure)
        base_title.setRightText("筛选")
        base_title.setRightOnClickListener(QueueInfoActivityInitViewClosure2(this))

    }

    /**
     * Sends the stored phone, vender and company, then replaces mineList with the response and
     * passes it to listener1.
     */
    fun loadMineList(venderid:String?, company:String?) {
        var map = HashMap<String,String>()
        map.put("mobile",MMKV.defaultMMKV().getString("user_phone","")+"")
        map.put("venderId",venderid+"")
        map.put("companyName",company+"")
        viewModel?.getMineList(map, object :
            AndCallBackImp<mineListModel>() {
            override fun onSuccess(data: mineListModel) {
                mineList.clear()
                mineList.addAll(data?.data!!)
                listener1?.SetlistClick1(mineList)
            }

            override fun onError(data: mineListModel) {
                Utils.ToastNewLong(data?.msg)

            }

        })
    }
    /**
     * Replaces newcompanyNameList with the vender's companies and notifies listener even when the
     * list is empty, in which case companyName keeps its previous value.
     */
    fun loadCompanyList(venderId:String?) {
        var map = HashMap<String,String>()
        map.put("mobile",MMKV.defaultMMKV().getString("user_phone","")+"")
        map.put("type","0")
        map.put("venderId",venderId+"")
        viewModel?.getSupplyList(map, object :
            AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                newcompanyNameList.clear()
                for (i in 0 until data.data.size) {
                    newcompanyNameList.add(data.data.get(i).companyname)
                }
                // When isData is true, companyName is never overwritten here; otherwise a
                // non-empty response makes its first company the default.
                if (data.data.size == 0 && !isData) {

                } else {
                    if (data?.data?.size!! > 0 && !isData) {

                        companyName=data?.data.get(0).companyname
                    }
                }
                listener?.SetlistClick(companyName,newcompanyNameList)
            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data?.msg)

            }

        })
    }

    /**
     * isVip stays false until this answers, so rows loaded before the reply are marked as non-VIP.
     */
    private fun checkHasShipperVip() {
        var map = HashMap<String,String>()
        map.put("userId",MMKV.defaultMMKV().getString("user_id","")+"")
        viewModel?.checkHasShipperVip(
            map, object :
            AndCallBackImp<IsVIPMoudel>() {
            override fun onSuccess(data: IsVIPMoudel) {
                isVip=true
            }

            override fun onError(data: IsVIPMoudel) {
                isVip=false
            }

        })
    }

    var startdata: String? = ""
    var enddate: String? = ""
    /**
     * tiemtype is "0" for the default today-only range and "-1" for a range passed in the intent.
     */
    var tiemtype = "0"
    /**
     * An empty status is sent as-is in the queue query.
     */
    var status = ""


    override fun initData() {
        isData = !StringUtils.isEmpty(intent.getStringExtra("companyname"))
        if(StringUtils.isEmpty(intent.getStringExtra("startdata"))){
            tiemtype = "0"
            // TimeUtils returns date and time separated by a space, so taking the first part
            // leaves the date alone, and start and end are the same day.
            startdata = TimeUtils.getNowString().split(" ")[0]
            enddate = TimeUtils.getNowString().split(" ")[0]
        }else{
            tiemtype = "-1"
            startdata = intent.getStringExtra("startdata")
            enddate = intent.getStringExtra("enddate")
        }
        getFactoryList()
        checkHasShipperVip()
        rey_view.layoutManager = LinearLayoutManager(activity);//这里用线性显示 类似于listview
        rey_view.setAdapter(queueinfoAdapter);
        // Load-more reads the fields at the moment it fires, so a filter must update venderid,
        // companyName and mineName before paging.
        queueinfoAdapter.loadMoreModule.setOnLoadMoreListener {
            this@QueueInfoActivity.getBillDataList(
                this@QueueInfoActivity.venderid,
                this@QueueInfoActivity.companyName,
                this@QueueInfoActivity.mineName
            )
        }
        queueinfoAdapter.addChildClickViewIds(R.id.tv_phone)
        queueinfoAdapter.setOnItemChildClickListener { adapter, view, position ->

            var item = adapter.getItem(position) as Queueinfo
            // A user without VIP is sent to the VIP page and this screen closes, so no dial dialog
            // appears.
            if(!isVip){
                ARouter.getInstance().build("/UI/GoodsOwnerVipActivity")
                    .withString("queuetype", "0")
                    .navigation()
                this@QueueInfoActivity.finish()
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.tv_phone -> {
                    // The dial itself runs in the closure only after the user confirms.
                    PopUtils.popDialog(
                        mContext,"温馨提示" , "确定拨打电话" + item.mobile, "取消", "确定",
                        true,
                        QueueInfoActivityInitDataClosure3x1(item)
                    )
                }
            }
        }
        initEvent()
    }

    /**
     * Loads the user's venders and starts the chain that leads to getSupplyList and then
     * getBillDataList.
     */
    private fun getFactoryList() {
        var map = HashMap<String,String>()
        map.put("mobile",MMKV.defaultMMKV().getString("user_phone","")+"")
        map.put("type","0")
        viewModel?.getFactoryList(map, object :
            AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                for (i in 0 until data.data.size) {
                    venderidList.add(data.data.get(i).venderid)
                    vendernameList.add(data.data.get(i).vendername)
                }
                // An empty list with no preselection loads nothing; a non-empty list with no
                // preselection uses entry 0; any case with isData true takes the intent branch.
                if (data.data.size == 0&& !isData) {

                } else {
                    if (data.data.size > 0&& !isData) {

                        this@QueueInfoActivity.vendername = data.data.get(0).vendername
                        venderid = data.data.get(0).venderid
                        getSupplyList(venderid)
                        getSupplyListYuanshi(data.data.get(0).venderid)
                    }
                    else{
                        // Reached only when isData is true, so the vender and company come from
                        // the intent extras venderName, companyname and id.
                        this@QueueInfoActivity.vendername = intent.getStringExtra("venderName")
                        companyName = intent.getStringExtra("companyname")
                        venderid = intent.getStringExtra("id")
                        getSupplyList(venderid)
                        getSupplyListYuanshi(venderid + "")
                    }
                }

            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data?.msg)

            }

        })
    }
    /**
     * Only gathers the vender's company names into companyNameList; it selects nothing and loads
     * no bills.
     */
    private fun getSupplyListYuanshi(venderId:String) {
        var map = HashMap<String,String>()
        map.put("mobile",MMKV.defaultMMKV().getString("user_phone","")+"")
        map.put("type","0")
        map.put("venderId",venderId+"")
        viewModel?.getSupplyList(map, object :
            AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                for (i in 0 until data.data.size) {
                    companyNameList.add(data.data.get(i).companyname)
                }

            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data?.msg)

            }

        })
    }
    /**
     * Picks the company, either entry 0 or the intent's when isData is true, and starts the first
     * bill query.
     */
    private fun getSupplyList(venderId:String?) {
        var map = HashMap<String,String>()
        map.put("mobile",MMKV.defaultMMKV().getString("user_phone","")+"")
        map.put("type","0")
        map.put("venderId",venderId+"")
        viewModel?.getSupplyList(map, object :
            AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                for (i in 0 until data.data.size) {
                    newcompanyNameList.add(data.data.get(i).companyname)
                }
                if (data.data.size == 0 && !isData) {

                } else {
                    if (data?.data?.size!! > 0 && !isData) {

                        companyName=data?.data.get(0).companyname
                        getBillDataList(venderId,data?.data.get(0).companyname, mineName)
                    }
                    else{
                        vendername = intent.getStringExtra("venderName")
                        companyName = intent.getStringExtra("companyname")
                        // This branch runs only when isData is true, which initData sets only for
                        // a non-empty companyname, so the extra is present here.
                        getBillDataList(venderId,intent.getStringExtra("companyname")!!, mineName)
                        // Clearing isData makes later company loads, including loadCompanyList,
                        // default to the first server entry.
                        isData = false
                    }
                }

            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data?.msg)

            }

        })
    }

    /**
     * Queries one page of 10 queue records with the current date range, status and filters, then
     * fills the list, counters and gauges.
     */
    fun getBillDataList(venderId: String?, companyName: String?,mineName: String?) {
        var map = HashMap<String,String>()
        map.put("userId",MMKV.defaultMMKV().getString("user_id","")+"")
        map.put("pageNum",page.toString()+"")
        map.put("pageSize","10")
        map.put("venderId",venderId+"")
        map.put("companyName",companyName+"")
        map.put("startDate",startdata+"")
        map.put("endDate",enddate+"")
        map.put("status",status+"")
        map.put("mine",mineName+"")
        viewModel?.getQueueDataList(map, object :
            AndCallBackImp<QueueinfoMoudel>() {
            override fun onSuccess(data: QueueinfoMoudel) {
                for (i in 0 until data?.data?.list?.size!!) {
                    // The adapter receives "0" for VIP users and "1" otherwise, based on isVip
                    // when the response arrives.
                    if(isVip){
                        data.data.list.get(i).isVip = "0"
                    }else{
                        data.data.list.get(i).isVip = "1"
                    }
                }
                // The first page clears the old rows, so a new filter starting at page 1 replaces
                // the list.
                if(page == 1){
                    queueinfoAdapter.data.clear()
                    queueinfoAdapter.notifyDataSetChanged()
                }
                queueinfoAdapter.addData(data?.data?.list!!)
                queueinfoAdapter.loadMoreModule.loadMoreComplete()
                // A short page ends paging: 7 rows calls loadMoreEnd and leaves page unchanged,
                // while exactly 10 rows advances page for the next load.
                if (data?.data?.list!!.size < 10) {
                    queueinfoAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
                tv_num1.text=data?.data?.queueInfoStatic?.waitCount.toString()
                tv_num2.text=data?.data?.queueInfoStatic?.enteringCount.toString()
                tv_num3.text=data?.data?.queueInfoStatic?.inCount.toString()
                tv_num4.text=data?.data?.queueInfoStatic?.overCount.toString()
                // The gauge scale depends on the range length: 1 day or less gives 1000, 2 to 7
                // days gives 10000 (3 days, for example), and more than 7 gives 30000.
                var dayCount=AppStringUtils.dayCount(startdata!!,enddate!!)
                var totalNum=1000
                if(dayCount>1){
                    if(AppStringUtils.dayCount(startdata!!,enddate!!)in 2..7){
                        totalNum=10000
                    }
                    else if(AppStringUtils.dayCount(startdata!!,enddate!!)>7){
                        totalNum=30000
                    }
                }
                // Each gauge shows its count against the same totalNum, so all four share one
                // scale.
                semicircleProgressView1.setSesameValues(data?.data?.queueInfoStatic?.waitCount!!,totalNum)
                semicircleProgressView2.setSesameValues(data?.data?.queueInfoStatic?.enteringCount!!,totalNum)
                semicircleProgressView3.setSesameValues(data?.data?.queueInfoStatic?.inCount!!,totalNum)
                semicircleProgressView4.setSesameValues(data?.data?.queueInfoStatic?.overCount!!,totalNum)
            }

            override fun onError(data: QueueinfoMoudel) {
                Utils.ToastNewLong(data?.msg)

            }

        })
    }
    //设置事件
    private fun initEvent() {

    }

    /**
     * The layout whose synthetic views, such as rey_view, tv_num1 and the gauges, this class uses.
     */
    override fun layoutResId(): Int {
        return R.layout.activity_queueinfo
    }

    /**
     * Makes the base class create an OwnerVipDetailViewMoudel, which every request here goes
     * through.
     */
    override fun providerVMClass(): Class<OwnerVipDetailViewMoudel> {
        return OwnerVipDetailViewMoudel::class.java
    }

    /**
     * No handler messages are acted on here.
     */
    override fun processHandlerMsg(msg: Message) {

    }


}
