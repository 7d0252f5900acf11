/*
 * Shows an order-success screen with two navigation buttons and a list of goods from the same
 * vendor as the goods item passed in by intent. initView sets up the title and the buttons.
 * initData attaches the adapter, its empty view and the tap handlers, reads the intent extra and
 * then requests the first page. loadBillList searches by the vendor name and keeps the paging
 * position in `page`. Tapping a row opens its detail screen, and tapping its btn_zixun button
 * starts driving navigation to the vendor's coordinate.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.GoodSourceAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.GoodsListData
import com.example.yunmeibao.yunmeibao.home.moudel.GoodsListMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GoodSourceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_ordersuccess.*

import java.io.Serializable
import java.util.HashMap

class OrderSuccessActivity : BaseActivity<GoodSourceViewMoudel>() {
    /**
     * Filled from the intent in initData just before loadBillList, which dereferences it with !!,
     * so it must be non-null by then.
     */
    var goodslistData: GoodsListData?=null
    private val goodsourceAdapter: GoodSourceAdapter by lazy {
        GoodSourceAdapter()
    }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    /**
     * The next page to request. It starts at 1 and only advances when a response holds at least 10
     * rows.
     */
    var page=1
    override fun providerVMClass(): Class<GoodSourceViewMoudel> {
        return GoodSourceViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_ordersuccess
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("下单成功")
        base_title.setOnBack()
        setNetError(ll_main)
        initEvent()


    }

    private fun initEvent(){
        btn_detail.setOnClickListener {
            // finish() removes this screen, so going back from the agreement screen does not
            // return here.
            Utils.goNext("/UI/OrderAgreeMangerActivity")
            finish()
        }

        btn_back.setOnClickListener{
            // Unlike btn_detail, this leaves the activity on the back stack.
            ARouter.getInstance().build("/UI/GoodSourceListActivity").navigation()
        }
    }
    override fun initData() {
        rey_view.layoutManager= LinearLayoutManager(this)
        rey_view.adapter = goodsourceAdapter
        goodsourceAdapter.run {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Registering this id is what routes taps on btn_zixun to onItemChildClick.
            addChildClickViewIds(R.id.btn_zixun)
            setOnItemChildClickListener(object: OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position) as GoodsListData
                    when(view.id){
                        R.id.btn_zixun-> {
                            if(item.venderCoord.isNullOrEmpty()){
                                Utils.ToastNewShort("暂无厂家位置，无法导航")
                            }else{
                                // Expects at least two comma-separated numbers, the first used as
                                // latitude and the second as longitude: "39.9,116.4" gives
                                // LatLng(39.9, 116.4).
                                var split = item.venderCoord!!.split(",")
                                // 起点不传入，默认为当前定位点
                                val eP = LatLng(split[0].toDouble(), split[1].toDouble())
                                val eN= Poi(item.vendername, eP, "")
                                // Only the destination Poi is supplied, and the route page is
                                // opened inside apply so it receives the configured params.
                                AmapNaviParams(null, null,eN, AmapNaviType.DRIVER).apply{
                                    setUseInnerVoice(true)
                                    setMultipleRouteNaviMode(true)
                                    setNeedDestroyDriveManagerInstanceWhenNaviExit(true)
                                    AmapNaviPage.getInstance().showRouteActivity(mContext, this, null)
                                }
                            }
                        }
                    }
                }
            })
            setOnItemClickListener(object : OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The tapped row is sent under the same "goodslistData" key this activity
                    // reads, so the detail screen gets that item.
                    ARouter.getInstance().build("/UI/GoodSourceDetailActivity")
                        .withSerializable("goodslistData", data[position] as Serializable)
                        .navigation()
                }

            })
        }

        // Must run after the adapter setup and before loadBillList, which reads vendername from
        // it.
        goodslistData = intent.getSerializableExtra("goodslistData") as GoodsListData?
        loadBillList()
    }

    private fun loadBillList() {
        val params= HashMap<String,String>()
        params.put("keyWord",goodslistData!!.vendername)
        params.put("page",page.toString())
        // The size check in onSuccess uses 10, not 100. If 40 rows come back, page becomes 2 and
        // more can load, and a later reply of 3 rows ends load-more.
        params.put("pageSize","100")
        viewModel.loadGoodsList(params,object: AndCallBackImp<GoodsListMoudel>(){
            override fun onSuccess(data: GoodsListMoudel) {
                // The first page clears old rows so that a reload does not duplicate them.
                if(page==1){
                    goodsourceAdapter.data.clear()
                    goodsourceAdapter.notifyDataSetChanged()
                }
                goodsourceAdapter.addData(data.data)
                // The loading state is reset first, and only then does the size check decide
                // whether to end load-more.
                goodsourceAdapter.loadMoreModule.loadMoreComplete()
                if(data.data.size<10){
                    goodsourceAdapter.loadMoreModule.loadMoreEnd()
                }else{
                    page++;
                }
            }

            // Errors are ignored, so the list and page stay as they were.
            override fun onError(data: GoodsListMoudel) {
            }

        })
    }
}
