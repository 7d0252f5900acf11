/*
 * Shows the signed-in user's purchase records as a paged list, with four filter buttons (distance,
 * product, company, mine) that each open a bottom dialog of choices. Distance and time options are
 * fixed in initView. Company and mine options are fetched in initData, alongside the first page
 * and the device location. The shared `type` field records which button opened the dialog, so one
 * option click handler knows which field and label to update. `page` is shared by refresh, filter
 * selection and load-more: setting it to 1 makes the next success replace the list, and it
 * advances only after a full page arrives.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.ZhinengAdapter1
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
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_zhineng.*
import java.util.ArrayList
import java.util.HashMap

class  ZhinengRecordActivity :BaseActivity<ZhinengViewMoudel>(){
    /**
     * Stays 0.0 until loadLocation's success callback overwrites it, together with lng. Nothing
     * else in this class assigns either value.
     */
    var lat=0.0//初始化纬度
    var lng=0.0//初始化经度
    var distance:String="";//距离
    /**
     * Replaced by whichever typeList2 entry the user taps. The other three filters start empty.
     */
    var produce:String="29";
    var company:String="";
    var mine:String="";
    var billTypeDialog: CustomDialog?= null
    /**
     * Option lists indexed by filter `type`: typeList1 for type 1 through typeList4 for type 4.
     */
    private var typeList1: MutableList<String>? = ArrayList()
    private var typeList2: MutableList<String>? = ArrayList()
    private var typeList3: MutableList<String>? = ArrayList()
    private var typeList4: MutableList<String>? = ArrayList()

    private val zhinengAdapter:ZhinengAdapter1 by lazy { ZhinengAdapter1() }
    private val billTypeAdapter: BillTypeAdapter by lazy { BillTypeAdapter() }

    val emptyView:ListEmptyView by lazy { ListEmptyView(mContext) }

    /**
     * Next page number to request. Reset to 1 by refresh and filter choice, and incremented only
     * after a full page.
     */
    var page=1
    /**
     * Set by a filter button before initDialog runs, then read by both initDialog and the option
     * click handler.
     */
    var type=1// 1距离 2产品 3厂家 4矿点

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("购买记录")
        base_title.setOnBack()

        setNetError(ll_main)
        // Hides the top summary row, which this screen does not use.
        ll_toptotal.setVisibility(GONE)
        initTypeList()
        initEvent()
    }

    /**
     * Only the first two lists are fixed here. typeList3 and typeList4 are filled from network
     * responses in loadVenderList and loadMineList.
     */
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
        swf_view.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Stops the spinner at once instead of waiting for the request. A later failure
                // therefore shows no refresh indicator.
                swf_view.isRefreshing=false
                page = 1
                loadBillList()
            }
        })
        tv_distance.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                type=1
                initDialog()
            }
        })
        tv_produce.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                type=2
                initDialog()
            }
        })
        tv_company.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                type=3
                initDialog()
            }
        })
        tv_mine.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                type=4
                initDialog()
            }
        })
        // One listener serves all four filters. It uses the `type` left by the last button press
        // to decide which field and label receive the tapped text.
        billTypeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
              when(type){
                  1-> {
                      distance=billTypeAdapter.data[position]
                      tv_distance.setText(distance)

                  }
                  2->{
                      produce=billTypeAdapter.data[position]
                      tv_produce.setText(produce)
                  }
                  3-> {
                      company=billTypeAdapter.data[position]
                      tv_company.setText(company)
                  }
                  4->{
                      mine=billTypeAdapter.data[position]
                      tv_mine.setText(mine)
                  }
              }
                // The dialog is non-null here because this adapter is only displayed inside a
                // dialog created by initDialog.
                billTypeDialog!!.dismiss()
                // Any filter choice restarts paging, so the success path clears the current items
                // before adding the new page.
                page = 1
                loadBillList()
            }
        })
    }

    private fun initDialog() {
        // A new dialog is built on every button press, but the same billTypeAdapter is reattached.
        // Its items are swapped by setNewData below.
        billTypeDialog = CustomDialog(this@ZhinengRecordActivity, R.layout.dialog_bill_list, intArrayOf(
            R.id.rey_view),0,false, true, Gravity.BOTTOM)
        billTypeDialog!!.show()

        // Index 0 is the view for R.id.rey_view, the only id passed in the array above.
        val mRecyclerView = billTypeDialog!!.getViews().get(0) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(this@ZhinengRecordActivity)
        mRecyclerView.adapter = billTypeAdapter
        when(type){
            1->billTypeAdapter.setNewData(typeList1)
            2->billTypeAdapter.setNewData(typeList2)
            3->billTypeAdapter.setNewData(typeList3)
            4->billTypeAdapter.setNewData(typeList4)
        }
    }
    override fun processHandlerMsg(msg: Message) {
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = zhinengAdapter
        zhinengAdapter.setEmptyView(emptyView)
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
        zhinengAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadBillList()
            }
        })


        zhinengAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Passes the tapped record itself as the serializable extra "zhinengData" to the
                // detail route.
                ARouter.getInstance().build("/UI/ZhinengDeatilActivity").withSerializable("zhinengData",zhinengAdapter.data.get(position)).navigation()
            }
        })
        // These four calls start independent asynchronous requests. The filter option lists may
        // still be empty if a dialog is opened before their responses arrive.
        loadBillList()
        loadVenderList()
        loadMineList()
        loadLocation()
    }
    private fun loadBillList() {
        val map=HashMap<String,String>()
        map["userId"]=MMKV.defaultMMKV().getString("user_id", "")+""
        map["pageNum"]=page.toString()
        map["pageSize"]="10"
        viewModel.loadZhinengRecordList(map,object : AndCallBackImp<ZhinengModel>(){
            override fun onSuccess(data: ZhinengModel) {
                // A page-1 response replaces the list. Later pages append to it.
                if (page==1){
                    zhinengAdapter.data.clear()
                    zhinengAdapter.notifyDataSetChanged()
                }
                zhinengAdapter.addData(data.data)
                zhinengAdapter.loadMoreModule.loadMoreComplete()
                // a page shorter than the requested page size is the last one
                val isEmpty = data.data.size < 10
                // Example: page 1 returns 10 items, so page becomes 2. Page 2 returns 4 items, so
                // loadMoreEnd is called and page stays 2.
                if (isEmpty) {
                    zhinengAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    page++
                }
            }

            override fun onError(data: ZhinengModel) {
            }
        })
    }

    private fun loadVenderList() {
        val map=HashMap<String,String>()
        map[""]=""
        viewModel.loadVenderList(map,object : AndCallBackImp<VenderModel>(){
            override fun onSuccess(data: VenderModel) {
                typeList3?.add("全部厂家")
                // The list is never cleared, so each successful call appends the catch-all entry
                // and every vendor name again. Names keep the response order after the catch-all
                // first entry.
                for (i in 0 until data.data.size){
                    typeList3?.add(data.data[i].vendername)
                }
            }

            override fun onError(data: VenderModel) {
            }
        })
    }
    private fun loadMineList() {
        val map=HashMap<String,String>()
        map[""]=""
        viewModel.loadZhinengMineList(map,object : AndCallBackImp<MineModel>(){
            override fun onSuccess(data: MineModel) {
                typeList4?.add("全部矿点")

                // Same pattern as the vendor list: a catch-all first entry, then each mine name in
                // response order, appended without clearing.
                for (i in 0 until data.data.size){
                    typeList4?.add(data.data[i].mineralname)
                }
            }

            override fun onError(data: MineModel) {
            }
        })
    }
    //获取定位经纬度
    private fun loadLocation() {
        // Any exception thrown while starting the location request is caught and printed. lat and
        // lng then keep their previous values.
        try {
            LocationUtils.getInstance()
                .getLoacattion(activity, object : LocationUtils.OnLocationChangedListener{
                    override fun onSuccess(
                        latitude: Double,
                        longitude: Double,
                        amapLocation: AMapLocation?
                    ) {
                        lat=latitude
                        lng=longitude
                        LogUtils.e(lat)
                        LogUtils.e(lng)
                    }

                    // Failure leaves lat and lng unchanged.
                    override fun onFail(errCode: Int, errInfo: String?) {
                    }
                })
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    override fun providerVMClass(): Class<ZhinengViewMoudel>? {
        return ZhinengViewMoudel::class.java
    }

    /**
     * The synthetic view references used above (swf_view, rey_view, tv_distance and the others)
     * come from this layout, as the kotlinx import shows.
     */
    override fun layoutResId(): Int {
        return R.layout.activity_zhineng
    }
}
