/*
 * Shows a paged list of waybills filtered to status "5" for the vendor name stored in MMKV, inside
 * a swipe-to-refresh RecyclerView. The fragment lifecycle drives loading: onResume,
 * pull-to-refresh and a successful status change all reset page to 1 and call loadDatas. Scrolling
 * to the end calls loadDatas with the current page. Taps on a row open a detail screen. Taps on
 * the row's two buttons choose an action from the item's waybillStatus: a cancel dialog, a
 * position screen or a weighbridge-ticket image preview.
 */
package com.example.yunmeibao.yunmeibao.smartcar.fragment

import android.app.Activity
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.adapter.FragmentYundanAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.YundanMangerMoudel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.YundanMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_netbusiness.view.*
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class FragmentYundan4 :
    BaseFragment<YundanMangerViewMoudel>() {
    companion object {
        fun newInstance() = FragmentYundan4()
    }

    /**
     * Created lazily on first use; initData attaches it to the list and initEvent registers its
     * listeners.
     */
    private val commonAdapter by lazy { FragmentYundanAdapter() }
    /**
     * Next page number to request; it is only advanced after a full page of 10 arrives, and it is
     * reset to 1 before any full reload.
     */
    var page = 1
    /**
     * Built lazily from mContext and configured in initEvent before the adapter shows it for an
     * empty list.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    override fun providerVMClass(): Class<YundanMangerViewMoudel> = YundanMangerViewMoudel::class.java
    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun layoutResId(): Int {
        return com.example.yunmeibao.yunmeibao.R.layout.fragment_netbusiness
    }

    /**
     * The first load is not started here; onResume handles it.
     */
    override fun initData() {
        view!!.rey_view.layoutManager =
            LinearLayoutManager(activity)
        view!!.rey_view.adapter = commonAdapter
        initEvent()
    }

    private fun initEvent() {
        view!!.swf_view.setOnRefreshListener {
            // The spinner is cleared at once rather than when the request returns.
            view!!.swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        commonAdapter.apply {
            emptyView.apply {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                setGravity(Gravity.CENTER)
            }
            setEmptyView(emptyView)
           // Requests the page that page already points to, because a successful load advanced it
           // past the last full page.
           loadMoreModule.setOnLoadMoreListener {
               loadDatas()
           }
            // The whole item is passed to the detail screen as a Serializable under the key
            // "data".
            setOnItemClickListener{adapter,view,i->
                ARouter.getInstance().build("/UI/YundanDetailActivity").withSerializable("data",commonAdapter.data[i] as Serializable).navigation()
            }
            addChildClickViewIds(R.id.textLookBanDan)
            addChildClickViewIds(R.id.textCancle)
            // The same textCancle button does different things by status: "1" asks to cancel, "3"
            // and "4" open the vehicle position screen by licensePlate, and "5" previews
            // unloadPic. Any other status does nothing.
            setOnItemChildClickListener{adapter,view,i->
                when(view.id){
                    R.id.textCancle->{
                        when(commonAdapter.data[i].waybillStatus){
                            "1"->{
                                PopUtils.popDialog(mContext,"确认取消","取消运单后该运单无法再被司机接取，但仍可以指派其它司机车辆。","取消","确定",true,object :PopUtils.ClickButton{
                                    override fun clickSure(sure: String?) {
                                        // Runs only after the user confirms, and sends status "6"
                                        // for this item's idWaybill.
                                        updateWaybillStatus(commonAdapter.data[i].idWaybill,"6")
                                    }

                                    override fun clickCancle(cancle: String?) {}
                                })
                            }
                            "3"->{
                                //查看位置
                                ARouter.getInstance().build("/UI/FindCarPositionActivity").withString("plateNum",commonAdapter.data[i].licensePlate).navigation()
                            }
                            "4"->{
                                //查看位置
                                ARouter.getInstance().build("/UI/FindCarPositionActivity").withString("plateNum",commonAdapter.data[i].licensePlate).navigation()
                            }
                            "5"->{
                                if(TextUtils.isEmpty(commonAdapter.data[i].unloadPic)){
                                    Utils.ToastNewShort("暂无卸货磅单")
                                    // Leaves only this click lambda, so no preview opens for an
                                    // empty image path.
                                    return@setOnItemChildClickListener
                                }
                                var imgs=ArrayList<String>()
                                imgs.add(commonAdapter.data[i].unloadPic)
                                Utils.previewImg(mContext as Activity, imgs as List<String>?)
                            }
                        }
                    }
                    // Only statuses "4" and "5" have a loading ticket to preview; other statuses
                    // ignore the tap.
                    R.id.textLookBanDan->{
                        //查看磅单
                   when(commonAdapter.data[i].waybillStatus){
                       "4"->{
                           if(TextUtils.isEmpty(commonAdapter.data[i].loadPic)){
                               Utils.ToastNewShort("暂无装货磅单")
                               return@setOnItemChildClickListener
                           }
                           var imgs=ArrayList<String>()
                           imgs.add(commonAdapter.data[i].loadPic)
                           Utils.previewImg(mContext as Activity, imgs as List<String>?)
                       }
                       "5"->{
                           if(TextUtils.isEmpty(commonAdapter.data[i].loadPic)){
                               Utils.ToastNewShort("暂无装货磅单")
                               return@setOnItemChildClickListener
                           }
                           var imgs=ArrayList<String>()
                           imgs.add(commonAdapter.data[i].loadPic)
                           Utils.previewImg(mContext as Activity, imgs as List<String>?)
                       }
                   }
                    }
                }
            }
        }
    }
    /**
     * On success the list reloads from page 1 so the changed row reflects the server state; on
     * failure only the server's msg is toasted.
     */
    internal fun updateWaybillStatus(waybillId: String, changeStatus:String){
        var map=HashMap<String,String>()
        map.put("id",waybillId)
        map.put("waybillStatus",changeStatus)
        viewModel.updateWaybillStatus(map, callBackImp = object : AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(value: EmptyDataMoudel) {
                Utils.ToastNewShort("操作成功")
                page=1
                loadDatas()
            }
            override fun onError(value: EmptyDataMoudel) {
                Utils.ToastNewShort(value.msg)
            }
        })
    }
    /**
     * Example: on page 1 a reply of 10 items clears the adapter, adds them and sets page to 2. A
     * later reply of 7 items is appended, and loadMoreEnd stops further paging while page stays at
     * 2.
     */
    private fun loadDatas(){
        var map=HashMap<String,String>()
        // The vendor filter comes from the MMKV key parentName, defaulting to empty.
        map.put("commissionVenderName",MMKV.defaultMMKV().getString("parentName","") + "")
        map.put("waybillStatus","5")
        map.put("pageNum",page.toString())
        map.put("pageSize","10")
        viewModel.loadData(map, callBackImp = object : AndCallBackImp<YundanMangerMoudel>(){
            override fun onSuccess(value: YundanMangerMoudel) {
                // Only a page-1 reply replaces the list; later pages are appended.
                if(page==1){
                    commonAdapter.data.clear()
                    commonAdapter.notifyDataSetChanged()
                }
                commonAdapter.addData(value.data.content)
                commonAdapter.loadMoreModule.loadMoreComplete()
                if(value.data.content.size<10){
                    commonAdapter.loadMoreModule.loadMoreEnd()
                }else{
                    page++
                }
            }
            // A failed load leaves the list and page unchanged.
            override fun onError(value: YundanMangerMoudel) {
            }
        })
    }
    /**
     * Reloads from page 1 every time the fragment resumes, so returning from the detail or
     * position screens refreshes the list.
     */
    override fun onResume() {
        super.onResume()
        page=1
        loadDatas()
    }
    override fun processHandlerMsg(msg: Message) {
    }
}
