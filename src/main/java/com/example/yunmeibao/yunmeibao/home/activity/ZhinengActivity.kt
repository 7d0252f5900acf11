/*
 * Shows a paged list of platform cargo listings that can be filtered by distance, age, vendor and
 * mine. Tapping one of the four filter labels sets `type` and opens a bottom dialog. The dialog's
 * shared BillTypeAdapter is filled with that filter's options, and picking one stores its text,
 * resets `page` to 1 and reloads. loadBillList turns the stored label texts into request
 * parameters, and its callback replaces or appends rows, advancing `page` only after a full page.
 * initData also fills the vendor and mine options from two separate requests. Once location
 * permission is granted, it fetches the coordinates that are sent with a distance filter.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Context
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.LogUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.ZhinengAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MineModel
import com.example.yunmeibao.yunmeibao.home.moudel.VenderModel
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ZhinengViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_zhineng.*
import java.util.HashMap

class ZhinengActivity: BaseActivity<ZhinengViewMoudel>() {
    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<ZhinengViewMoudel>? {
        return ZhinengViewMoudel::class.java
    }



    override fun layoutResId(): Int {
       return R.layout.activity_zhineng
    }

    /**
     * typeList1 and typeList2 are filled locally in initTypeList, while typeList3 and typeList4
     * stay empty until the vendor and mine requests succeed, so opening those two filters earlier
     * shows no options.
     */
    private var typeList1: MutableList<String>? = mutableListOf()
    private var typeList2: MutableList<String>? = mutableListOf()
    private var typeList3: MutableList<String>? = mutableListOf()
    private var typeList4: MutableList<String>? = mutableListOf()
    private val zhinengAdapter: ZhinengAdapter by lazy { ZhinengAdapter() }
    private val billTypeAdapter: BillTypeAdapter by lazy { BillTypeAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    /**
     * Next page number to request. It is reset to 1 on pull-to-refresh and on every filter choice,
     * and incremented only after a full page arrives.
     */
    var page=1
    /**
     * Which filter (1 distance, 2 age, 3 vendor, 4 mine) the dialog currently serves. It must be
     * set before initDialog, because the item click listener reads it to decide which field to
     * write.
     */
    var type=1
    /**
     * lat and lng stay 0.0 until the location callback fires, and loadBillList sends them only
     * when a distance option has been chosen.
     */
    var lat= 0.0
    var lng=0.0
    /**
     * These four fields hold the display text of the chosen option, and an empty string means none
     * was picked. produce starts as "29", which loadBillList maps to day=29, the same value as the
     * 30-day option.
     */
    var distance=""
    var produce="29"
    var company=""
    var mine=""


    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("平台货源")
        base_title.setOnBack()
        setNetError(ll_main)
        base_title.setRightText("购买记录")
        base_title.setRightOnClickListener {
            ARouter.getInstance().build("/UI/ZhinengRecordActivity").navigation()
        }
        initTypeList()
        initEvent()
    }

    private fun initTypeList() {
        typeList1?.add("距离最近")
        typeList1?.add("20KM内")
        typeList1?.add("50KM内")
        typeList1?.add("100KM内")

        typeList2?.add("最新货源")
        typeList2?.add("3天内")
        typeList2?.add("7天内")
        typeList2?.add("30天内")
    }

    private fun initEvent() {
        // The spinner is hidden at once rather than when the request returns, and page goes back
        // to 1 so the result replaces the list.
        swf_view.setOnRefreshListener {
            swf_view.isRefreshing = false
            page=1
            loadBillList()
        }
        tv_distance.setOnClickListener {
            type=1
            initDialog()

        }
        tv_produce.setOnClickListener {
            type=2
            initDialog()

        }
        tv_company.setOnClickListener {
            type=3
            initDialog()

        }
        tv_mine.setOnClickListener {
            type=4
            initDialog()
        }
        // Registered once on the reused adapter, so it keeps working across the new dialog built
        // by every initDialog call. The chosen label is also shown on the tapped header text.
        billTypeAdapter.setOnItemClickListener { adapter, view, i ->
            when(type){
                1->{
                    distance=billTypeAdapter.data[i]!!
                    tv_distance.text=distance
                }
                2->{
                    produce=billTypeAdapter.data[i]!!
                    tv_produce.text=produce
                }
                3->{
                    company=billTypeAdapter.data[i]!!
                    tv_company.text=company
                }
                4->{
                    mine=billTypeAdapter.data[i]!!
                    tv_mine.text=mine
                }
            }
            billTypeDialog!!.dismiss()
            page=1
            loadBillList()
        }
    }

    var billTypeDialog: CustomDialog?=null

    /**
     * Builds a fresh bottom dialog on each call. views[0] is the view looked up from the single id
     * in the int array, the RecyclerView, which is bound to the shared adapter and given the
     * option list that matches `type`.
     */
    private fun initDialog() {
        billTypeDialog = CustomDialog(this, R.layout.dialog_bill_list, intArrayOf(R.id.rv_views), 0, false, true, Gravity.BOTTOM)
        billTypeDialog!!.show()
        val dialogViews = billTypeDialog!!.views
        val rv_views = dialogViews[0] as RecyclerView
        rv_views.layoutManager = LinearLayoutManager(this)
        rv_views.adapter=billTypeAdapter
        when(type){
            1->{
                billTypeAdapter.setNewData(typeList1)
            }
            2->{
                billTypeAdapter.setNewData(typeList2)
            }
            3->{
                billTypeAdapter.setNewData(typeList3)
            }
            4->{
                billTypeAdapter.setNewData(typeList4)
            }
        }
    }

    override fun initData() {

        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter=zhinengAdapter

        // Configures the result list's empty placeholder and load-more paging, and opens the
        // detail screen with the tapped position and row object.
        zhinengAdapter!!.run {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            emptyView.apply {
                zhinengAdapter!!.setEmptyView(this)
            }
            loadMoreModule.setOnLoadMoreListener {
                loadBillList()
            }
            setOnItemClickListener { adapter, view, i ->
                ARouter.getInstance().build("/UI/ZhinengDeatilActivity").withInt("position",i).withSerializable("zhinengData",zhinengAdapter.data[i]).navigation()
            }
        }
        // The three requests are independent, so vendor and mine options may arrive after the
        // first page of results.
        loadBillList()
        loadVenderList()
        loadMineList()

        // Location is only requested when every permission is granted; otherwise lat and lng
        // remain 0.0.
        PermissionX.init(this)
                .permissions(android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "平台货源功能需要手机的位置权限，这是程序必须依赖的权限",
                            "我已明白", "取消")
                }
                .request { allGranted, grantedList, deniedList ->
                    if(allGranted){
                       loadLocation()
                    }
                }


    }



    private fun loadBillList() {
        val params = HashMap<String, String>()
        params["userId"]= MMKV.defaultMMKV()?.getString("user_id", "") + ""
        params["pageNum"]=page.toString()
        params["pageSize"]="20"
        // Maps the distance label to kilometres, for example "50KM内" to distance=50. An empty
        // distance matches no branch, so the key is left out.
        when(distance){
            "距离最近"->{
                params["distance"]="0"
            }
            "20KM内"->{
                params["distance"]="20"
            }
            "50KM内"->{
                params["distance"]="50"
            }
            "100KM内"->{
                params["distance"]="100"
            }
        }

        // Each day value is one less than the label's count, so 3, 7 and 30 days become 2, 6 and
        // 29, and the latest-only option becomes 0.
        when(produce){
            "最新货源"->{
                params["day"]="0"
            }
            "3天内"->{
                params["day"]="2"
            }
            "7天内"->{
                params["day"]="6"
            }
            "30天内"->{
                params["day"]="29"
            }
            "29"->{
                params["day"]="29"
            }
        }
        // The "all vendors" entry added in loadVenderList maps to an empty venderName, the same
        // value that is sent when no vendor was picked.
        if(company=="全部厂家"){
            params["venderName"]=""

        }else{
            params["venderName"]=company

        }

        if(mine=="全部矿点"){
            params["mine"]=""
        }else{
            params["mine"]=mine
        }
        // Coordinates are sent only with a distance filter, using whatever lat and lng hold at
        // that moment.
        if(distance!=""){
            params["lat"]=lat.toString()
            params["lng"]=lng.toString()
        }

        viewModel.loadZhinengList(params, object : AndCallBackImp<ZhinengModel>() {
            override fun onSuccess(data: ZhinengModel) {
                // Page 1 replaces the list, so a refresh or filter change does not append to old
                // rows.
                if (page == 1) {
                    zhinengAdapter.data.clear()
                    zhinengAdapter.notifyDataSetChanged()
                }
                zhinengAdapter.addData(data!!.data)
                zhinengAdapter.loadMoreModule.loadMoreComplete()
                // With pageSize 20, a reply of 20 rows moves page from 1 to 2. A reply of 13 ends
                // load-more and leaves page unchanged.
                if (data.data.size < 20) {
                    zhinengAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            override fun onError(data: ZhinengModel) {

            }
        })
    }
    private fun loadVenderList() {
        val params = HashMap<String, String>()
        params[""] = ""
        viewModel.loadVenderList(params, object : AndCallBackImp<VenderModel>() {
            override fun onSuccess(data: VenderModel) {
                // The leading "all vendors" sentinel is matched by text in loadBillList. Each
                // vendor name is asserted non-null.
                typeList3?.add("全部厂家")
                for (i in data.data.indices) {
                    typeList3?.add(data.data[i].vendername!!)
                }

            }

            override fun onError(data: VenderModel) {

            }
        })
    }
    private fun loadMineList() {
        val params = HashMap<String, String>()
        params[""] = ""
        viewModel.loadZhinengMineList(params, object : AndCallBackImp<MineModel>() {
            override fun onSuccess(data: MineModel) {
                // The "all mines" sentinel is likewise turned into an empty mine parameter by
                // loadBillList.
                typeList4?.add("全部矿点")
                for (i in data.data.indices) {
                    typeList4?.add(data.data[i].mineralname!!)
                }

            }

            override fun onError(data: MineModel) {

            }
        })
    }

    private fun loadLocation() {
        try {
            // The success callback only stores the coordinates and does not reload, so they take
            // effect on the next loadBillList call. Any exception thrown while starting the lookup
            // is caught and printed.
            LocationUtils.getInstance().getLoacattion(activity as Context, object : LocationUtils.OnLocationChangedListener {
                override fun onSuccess(latitude: Double, longitude: Double, aMapLocation: AMapLocation?) {
                    lat=latitude
                    lng=longitude
                    LogUtils.e(lat)
                    LogUtils.e(lng)
                }

                override fun onFail(errCode: Int, errInfo: String?) {
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


}
