/*
 * Shows a paged list of waybill invoices requested with orderStatus "2", ten per page, and lets
 * the user change a freight amount, settle freight or open the track map for each row. loadDatas
 * is the single fetch path: initView, pull-to-refresh, load-more, setDate and the success
 * callbacks of editYf and commit all lead into it. The page counter and the four filter fields are
 * state shared by all of them. Any caller that wants a fresh list sets page to 1 first, so the
 * next response replaces the rows instead of adding to them.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.activity.InvoiceActivity
import com.example.yunmeibao.yunmeibao.home.adapter.InvoiceWaitAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.TaxPointMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class FragmentInvoiceWait3 : BaseFragment<InvoiceViewMoudel>() {
    /**
     * Holds every loaded row; loadDatas clears it on page 1 and appends on later pages, and the
     * click handlers read rows from it by position.
     */
    internal val invoiceWaitAdapter by lazy { InvoiceWaitAdapter() }
    /**
     * Next page to request; it only advances after a full page of 10 rows arrives, so a failed or
     * short load asks for the same page again.
     */
    var page  = 1
    private var startdate = ""//开始时间
    private var enddate = ""//结束时间
    private var mineName = ""//矿山名称
    private var venderName = ""//供应商
    companion object {
        fun newInstance(): FragmentInvoiceWait3 {
            return FragmentInvoiceWait3()
        }
    }

    override fun providerVMClass() = InvoiceViewMoudel::class.java

    override fun layoutResId() = R.layout.fragment_invoice_wait


    override fun initView() {
        removeAllBaseTopLayout()
        // Default filter window: the start comes from AppStringUtils and the end is today's date.
        // TimeUtils.getNowString() gives "date time", and split(" ")[0] keeps only the date part.
        startdate = AppStringUtils.getOldDate(-30)
        enddate = TimeUtils.getNowString().split(" ")[0]

            loadDatas()
    }

    override fun processHandlerMsg(msg: Message) {

    }


    override fun initData() {
        val reyView = view!!.findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(activity)
        reyView.adapter = invoiceWaitAdapter
        initEvent()
    }

    private fun initEvent() {
        val swfView = view!!.findViewById<SwipeRefreshLayout>(R.id.swf_view)
        swfView.setOnRefreshListener{
            // Turns off the spinner at once rather than when the request ends, so a refresh shows
            // no progress while the data loads.
            swfView.isRefreshing = false
            page = 1
            loadDatas()
        }
        initAdapter()
    }


    private fun initAdapter() {
        invoiceWaitAdapter.run {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Load-more reuses the current page value, which the previous successful load already
            // advanced.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
            addChildClickViewIds(R.id.btn_xgyf)
            addChildClickViewIds(R.id.btn_yfjs)
            addChildClickViewIds(R.id.btn_ckgj)
            // A row tap opens the detail screen with the same three ids that the track button
            // passes.
            setOnItemClickListener { adapter, view, i ->
                ARouter.getInstance()
                    .build("/UI/InvoiceDetailActivity")
                    .withString("waybillId", data[i].waybillId)
                    .withString("appointmentId", data[i].appointmentId)
                    .withString("id", data[i].id)
                    .navigation()
            }
            setOnItemChildClickListener { adapter, view, i ->
                var item = getItem(i)
                when (view.id) {
                    //修改运费
                    R.id.btn_xgyf -> {
                        // The order of these ids sets the order of dialog.views, so views[1] below
                        // is the R.id.content field. Reordering this list changes which view gets
                        // cast to EditText.
                        var c = mutableListOf<Int>(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure)
                        val dialog = CustomDialog(
                            mContext,
                            R.layout.dialog_custom_invoice, c.toIntArray(), 0, false, false, Gravity.CENTER
                        )
                        dialog.show()

                        val text = dialog.views[1] as EditText
                        //字符数限制
                        TextsUtils.setPricePointAndMax(text,5, 10000,null)
                        dialog.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
                            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                                when(view.id){
                                    R.id.tv_text_cancle->{
                                        dialog.dismiss()
                                    }
                                    R.id.tv_text_sure->{
                                        // Rejects an empty entry and the exact string "0"; any
                                        // other text the field accepts goes to the server
                                        // unchanged.
                                        if(StringUtils.isEmpty(text.text.toString())){
                                            Utils.ToastNewShort("请输入运费")
                                        }else if(text.text.toString() == "0"){
                                            Utils.ToastNewShort("运费不能为0")
                                        }else{
                                            // Arguments map to freightId = row id,
                                            // currentTotalPrice = the newly entered amount,
                                            // lastTotalPrice = the row's existing price.
                                            editYf(item.id, text.text.toString(),item.currentTotalPrice);
                                            dialog.dismiss()
                                        }

                                    }
                                    else->{}
                                }
                            }
                        })
                    }
                    //运费结算
                    R.id.btn_yfjs -> {
                        // Fetches the shipper's tax point and account balance before settlement;
                        // null MMKV values become text through +"".
                        var map = mutableMapOf<String, String>()
                        map.put("userId", MMKV.defaultMMKV().getString("user_id","")+"")
                        map.put("shipperMobile", MMKV.defaultMMKV().getString("user_phone","")+"")
                        viewModel.getTaxPoint(map, object : AndCallBackImp<TaxPointMoudel>() {
                            override fun onSuccess(data: TaxPointMoudel) {
                                var yunfei = item.currentTotalPrice.toDouble()
                                // Service fee is price × taxPoint / 100. For example, a price of
                                // 1000 with taxPoint 6 gives a fee of 60, so the balance must be
                                // at least 1060 to continue.
                                var fuwufei = item.currentTotalPrice.toDouble() * data.data.taxPoint.toDouble()/100
                                var chongzhi = data.data.account.toDouble()
                                // When the balance is short, only a top-up toast is shown and no
                                // request is sent.
                                if(chongzhi < yunfei + fuwufei){
                                    Utils.ToastNewShort("余额不足，请充值后结算")
                                }else{
                                    // The confirmation shows the freight and the fee as HTML, with
                                    // the warning in red; only "确定" triggers commit for this row.
                                    PopUtils.popDialogCharSequence(
                                        mContext, "温馨提示", Html.fromHtml("运费：" + yunfei + "元" + "<br>" +
                                                "服务费：" + fuwufei + "元" + "<br>" +
                                                "<br>请认真核对<font color=\"#ff0000\">运费、服务费</font>数据，如有误，后果自负！"),
                                        "取消","确定", true, object:PopUtils.ClickButton{
                                            override fun clickSure(sure: String) {
                                                commit(item!!.id)
                                            }

                                            override fun clickCancle(cancle: String) {
                                            }
                                        });
                                }
                            }
                            override fun onError(data: TaxPointMoudel) {
                                Utils.ToastNewShort(data.msg)
                            }
                        })
                    }
                    //查看轨迹
                    R.id.btn_ckgj -> {
                        // Opens the track map screen with the row's waybill, appointment and
                        // record ids.
                        ARouter.getInstance()
                            .build("/UI/InvoiceDetailMapActivity")
                            .withString("waybillId", item.waybillId)
                            .withString("appointmentId", item.appointmentId)
                            .withString("id", item.id)
                            .navigation()
                    }
                    else -> {
                    }
                }
            }

        }
    }

    /**
     * Despite its name, the first parameter is the freight record id, sent as freightId. After a
     * successful edit the list reloads from page 1 so the new price shows; errors are ignored
     * silently.
     */
    internal fun editYf(text:String,currentTotalPrice:String,lastTotalPrice:String) {
        val map = mutableMapOf<String, String>()
        map["freightId"] = text
        map["currentTotalPrice"] = currentTotalPrice
        map["lastTotalPrice"] = lastTotalPrice
        viewModel.editYf(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("修改成功")
                page = 1
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    /**
     * Created lazily from mContext the first time initAdapter configures it, so it must not be
     * read before the context exists.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext)}
    /**
     * Builds the query from the shared filters and the page counter; pageSize "10" must match the
     * size check in onSuccess, which detects the last page.
     */
    private fun loadDatas() {
        val map = mutableMapOf<String, String>()
        map["shipperId"] = MMKV.defaultMMKV().getString("user_id","")+""
        map["startDate"] = startdate+""
        map["endDate"] = enddate+""
        map["pageNum"] = "" + page
        map["pageSize"] = "10"
        map["mine"] = mineName+""
        map["venderName"] = venderName+""
        map["orderStatus"] = "2"
        viewModel.loadData(map, object : AndCallBackImp<InvoiceMoudel>() {
            override fun onSuccess(data: InvoiceMoudel) {
                // Page 1 means a fresh query, so the old rows are cleared before the new ones are
                // added.
                if (page == 1) {
                    invoiceWaitAdapter.data.clear()
                    invoiceWaitAdapter.notifyDataSetChanged()
                }
                invoiceWaitAdapter.addData(data.data.content)
                invoiceWaitAdapter.loadMoreModule.loadMoreComplete()
                // A short page, for example 7 rows, ends paging for good; a full 10 moves page
                // forward for the next load-more.
                if (data.data.content.size < 10) {
                    invoiceWaitAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page += 1
                }
            }

            override fun onError(data: InvoiceMoudel) {
                // Marks load-more as failed without changing page, so a retry requests the same
                // page again.
                invoiceWaitAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }
    //提交
    internal fun commit(s: String) {
        var map = mutableMapOf<String, String>()
        map.put("freightId", s)
        viewModel.commit(map,object:AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("提交成功")
                page = 1
                loadDatas()
                (activity as InvoiceActivity).changeItem();
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }
    /**
     * Applies new search filters from outside, then restarts paging at page 1 so the old results
     * are replaced.
     */
    fun setDate(startdate: String, enddate: String, mineName: String, venderName: String) {
        this.startdate = startdate
        this.enddate = enddate
        this.mineName = mineName
        this.venderName = venderName
        page = 1
        loadDatas()
    }


}
