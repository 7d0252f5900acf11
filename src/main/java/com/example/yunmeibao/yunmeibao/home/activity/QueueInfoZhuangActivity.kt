/*
 * A screen showing the loading-queue list and four status counts, each with a semicircle gauge.
 * initData sets up the RecyclerView and makes one request through the view model, keyed by the
 * phone number stored in MMKV. The success callback fills the adapter, the counters and the
 * gauges. The page field decides whether a response replaces the list or is appended to it, and it
 * advances only when a full page of 10 rows arrives.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.QueueinfoZhuangAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.QueueinfoZhuangMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.OwnerVipDetailZhuangViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_queueinfo_zhuang.*

/**
 *Description: 装货排队情况
 **/
class QueueInfoZhuangActivity : BaseActivity<OwnerVipDetailZhuangViewMoudel>() {


    override fun layoutResId(): Int = R.layout.activity_queueinfo_zhuang
    private val queueinfoAdapter: QueueinfoZhuangAdapter by lazy { QueueinfoZhuangAdapter() }
    // Starts at 1 so the first response clears the adapter, and goes up by one after each full
    // page.
    var page = 1


    private var startdata = ""
    private var enddate = ""
    private var status = ""

    override fun processHandlerMsg(msg: Message) {

    }

    private fun initEvent() {
    }


    override fun initView() {
        removeAllBaseTopLayout()//清除所有 头部 布局中的内容
        base_title.setTitle("装货排队情况")
        base_title.setOnBack()
    }

    override fun providerVMClass(): Class<OwnerVipDetailZhuangViewMoudel> = OwnerVipDetailZhuangViewMoudel::class.java
    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = queueinfoAdapter
        initEvent()

        getBillDataList("", "", "")

    }


    private fun getBillDataList(venderId: String, companyName: String, mineName: String) {
        var map: MutableMap<String, String> = HashMap()
        // The stored phone number is the only request parameter; it defaults to an empty string
        // when none is saved.
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        viewModel.getQueueDataList(map, object : AndCallBackImp<QueueinfoZhuangMoudel>() {
            override fun onSuccess(data: QueueinfoZhuangMoudel) {
                // Every row is marked non-VIP ("0") before display. For an empty list the range
                // 0..-1 is empty, so the loop does not run.
                for (index in 0..(data.data.queueInfoList.size - 1)) {
                    data.data.queueInfoList[index].isVip = "0"
                }
                // On page 1 the old rows are removed before the new ones are added, so a reload
                // replaces the list instead of duplicating it.
                if (page == 1) {
                    queueinfoAdapter.data.clear()
                    queueinfoAdapter.notifyDataSetChanged()
                }
                queueinfoAdapter.addData(data.data.queueInfoList)
                queueinfoAdapter.loadMoreModule.loadMoreComplete()

                // Fewer than 10 rows is treated as the last page. For example, 7 rows ends
                // load-more, while exactly 10 rows increments page for the next request.
                if (data.data.queueInfoList.size < 10) {
                    queueinfoAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }

                tv_num1.text = data.data.wait.toString()
                tv_num2.text = data.data.enteringFactory.toString()
                tv_num3.text = data.data.enteredFactory.toString()
                tv_num4.text = data.data.completed.toString()

                // Each gauge is capped at 200 out of 200. For example, wait 350 shows as 200/200
                // and wait 120 shows as 120/200, while the text counters above show the raw
                // numbers.
                if(data.data.wait>200){
                    semicircleProgressView1.setSesameValues(200, 200)
                }else{
                    semicircleProgressView1.setSesameValues(data.data.wait, 200)
                }

                if(data.data.enteringFactory>200){
                    semicircleProgressView2.setSesameValues(200, 200)
                }else{
                    semicircleProgressView2.setSesameValues(data.data.enteringFactory, 200)
                }

                if(data.data.enteredFactory>200){
                    semicircleProgressView3.setSesameValues(200, 200)
                }else{
                    semicircleProgressView3.setSesameValues(data.data.enteredFactory, 200)
                }

                if(data.data.completed>200){
                    semicircleProgressView4.setSesameValues(200, 200)
                }else{
                    semicircleProgressView4.setSesameValues(data.data.completed, 200)
                }

            }

            // On error only the server message is shown, as a long toast; the list, counters and
            // gauges keep their previous contents.
            override fun onError(data: QueueinfoZhuangMoudel) {
                Utils.ToastNewLong(data.msg)
            }

        })
    }


}
