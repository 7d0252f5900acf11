/*
 * Shows a paged list of invoice rows fetched with orderStatus 0 for the stored user, filtered by a
 * date range, mine and vender name, and lets the user edit freight, settle, or open detail and map
 * screens for each row. Every fetch goes through loadDatas, which reads the shared page counter
 * and the filter fields. A fetch of page 1 replaces the adapter's rows, and later pages are
 * appended. A successful freight edit or settlement resets page to 1 and reloads, and settlement
 * also tells the host InvoiceActivity to change item. The host can call setDate to swap the
 * filters and restart from page 1.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.activity.InvoiceActivity
import com.example.yunmeibao.yunmeibao.home.adapter.InvoiceWaitAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDateList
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
import android.text.Html
import kotlinx.android.synthetic.main.fragment_invoice_wait.*

class FragmentInvoiceWait : BaseFragment<InvoiceViewMoudel>()
{
    companion object
    {
        fun newInstance(): FragmentInvoiceWait {
            return FragmentInvoiceWait()
        }
    }

    private val invoiceWaitAdapter: InvoiceWaitAdapter by lazy {
        InvoiceWaitAdapter()
    }

    // Next page number to request. It is reset to 1 to replace the list and advanced only after a
    // full page arrives.
    var page: Int = 1
    // Filter values sent with every fetch. initView sets the two dates, and setDate overwrites all
    // four.
    private var startdate: String = ""
    private var enddate: String = ""
    private var mineName: String = ""
    private var venderName: String = ""

    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }
    override fun processHandlerMsg(msg: Message)
    {
    }

    override fun layoutResId(): Int = R.layout.fragment_invoice_wait

    override fun providerVMClass(): Class<InvoiceViewMoudel>? = InvoiceViewMoudel::class.java

    override fun initView()
    {
        removeAllBaseTopLayout()
        // The start date is whatever AppStringUtils.getOldDate returns for -30, and the end date
        // below is today's date part.
        startdate = AppStringUtils.getOldDate(-30)
        var base = TimeUtils.getNowString()
        // TimeUtils.getNowString uses the default yyyy-MM-dd HH:mm:ss pattern, so taking the text
        // before the first space keeps only the date.
        enddate = base.split(" ")[0]

        loadDatas()
    }

    override fun initData()
    {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = invoiceWaitAdapter
        initEvent()
    }

    private fun initEvent()
    {
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once, before the reload finishes. Setting page to 1 makes
            // loadDatas clear the old rows.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        invoiceWaitAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.gravity = (Gravity.CENTER)
            this.setEmptyView(emptyView)
            // Load-more reuses the current page value, which loadDatas already advanced after the
            // last full page.
            this.loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
            // Only these three child view ids reach the child click listener below.
            this.addChildClickViewIds(R.id.btn_xgyf)
            this.addChildClickViewIds(R.id.btn_yfjs)
            this.addChildClickViewIds(R.id.btn_ckgj)

            // A row click passes that row's waybillId, appointmentId and id, looked up by
            // position, to the detail route.
            this.setOnItemClickListener { adapter, view, i ->
                ARouter.getInstance().build("/UI/InvoiceDetailActivity")
                    .withString("waybillId", invoiceWaitAdapter.data[i].waybillId)
                    .withString("appointmentId", invoiceWaitAdapter.data[i].appointmentId)
                    .withString("id", invoiceWaitAdapter.data[i].id)
                    .navigation()
            }
            this.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    i: Int,
                ) {
                    // The row at the clicked position, used by the dialog and callbacks below.
                    val date = invoiceWaitAdapter.getItem(i)
                    when (view.id) {
                        R.id.btn_xgyf -> {
                            var dialog = CustomDialog(
                                mContext,
                                R.layout.dialog_custom_invoice,
                                intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure),
                                0,
                                false,
                                false,
                                Gravity.CENTER
                            )
                            dialog.show()
                            // Index 1 matches R.id.content in the id array given to the dialog, so
                            // it is the input field for the new freight.
                            var text = dialog.views[1] as EditText
                            TextsUtils.setPricePointAndMax(text, 5, 10000, null)
                            dialog.setOnDialogItemClickListener(object :
                                CustomDialog.OnCustomDialogItemClickListener {
                                override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                                    when (view.id) {
                                        R.id.tv_text_cancle -> {
                                            dialog.dismiss()
                                        }
                                        R.id.tv_text_sure -> {
                                            // Empty input and the exact text "0" are rejected with
                                            // a toast, and the dialog stays open.
                                            if (StringUtils.isEmpty(text.text.toString())) {
                                                Utils.ToastNewShort("请输入运费")
                                                return
                                            }
                                            if (text.text.toString() == "0") {
                                                Utils.ToastNewShort("运费不能为0")
                                                return
                                            }
                                            // Sends the typed value as the new total and the row's
                                            // currentTotalPrice as the previous total.
                                            editYf(date.id, text.text.toString(), date.currentTotalPrice)
                                            dialog.dismiss()
                                        }
                                    }

                                }

                            })
                        }
                        R.id.btn_yfjs -> {
                            var params = HashMap<String, String>()
                            // The tax point request is keyed by the user id and phone saved in
                            // MMKV.
                            params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                            params["shipperMobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
                            viewModel.getTaxPoint(params, object : AndCallBackImp<TaxPointMoudel>() {
                                override fun onSuccess(data: TaxPointMoudel) {
                                    var shippperAmount = date.currentTotalPrice.toDouble()
                                    // The service fee is the freight times taxPoint divided by
                                    // 100. For example, freight 1000 with taxPoint 6 gives 60, so
                                    // the account must hold at least 1060 to continue.
                                    var servaiceAmount = (date.currentTotalPrice.toDouble() * data.data.taxPoint.toDouble()) / 100
                                    if (data.data.account.toDouble() < shippperAmount + servaiceAmount) {
                                        Utils.ToastNewShort("余额不足，请充值后结算")
                                        return
                                    }
                                    // The confirmation shows both amounts, and only the sure
                                    // button submits through commit.
                                    PopUtils.popDialogCharSequence(mContext, "温馨提示", Html.fromHtml("运费：${shippperAmount}元<br>服务费：${servaiceAmount}元<br><br>请认真核对<font color=\"#ff0000\">运费、服务费</font>数据，如有误，后果自负！"), "取消", "确定", true, object :
                                        PopUtils.ClickButton {
                                        override fun clickSure(sure: String) {
                                            commit(date.id)
                                        }

                                        override fun clickCancle(cancle: String) {
                                        }

                                    })
                                }

                                override fun onError(data: TaxPointMoudel) {
                                    Utils.ToastNewShort(data.msg)
                                }

                            })
                        }
                        R.id.btn_ckgj -> {
                            ARouter.getInstance().build("/UI/InvoiceDetailMapActivity")
                                .withString("waybillId", date.waybillId)
                                .withString("appointmentId", date.appointmentId)
                                .withString("id", date.id)
                                .navigation()
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }

    // freightId is the row id, and lastTotalPrice carries the price from before the edit.
    private fun editYf(freightId: String, currentTotalPrice: String, lastTotalPrice: String)
    {
        var params = HashMap<String, String>()
        params["freightId"] = freightId
        params["currentTotalPrice"] = currentTotalPrice
        params["lastTotalPrice"] = lastTotalPrice
        viewModel.editYf(params, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("修改成功")
                // After a successful edit the list restarts from page 1, so the changed row is
                // reloaded.
                page = 1
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {

            }

        })
    }

    // Fetches one page of rows for the current filters. It is called on start, on refresh, on
    // load-more, after an edit or settlement, and from setDate.
    private fun loadDatas()
    {
        var params = HashMap<String, String>()
        params["shipperId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        params["startDate"] = startdate
        params["endDate"] = enddate
        params["pageNum"] = page.toString()
        // A page size of 10 must match the size check in onSuccess that decides whether more pages
        // exist.
        params["pageSize"] = "10"
        params["mine"] = mineName
        params["venderName"] = venderName
        params["orderStatus"] = "0"
        viewModel.loadData(params, object : AndCallBackImp<InvoiceMoudel>() {
            override fun onSuccess(data: InvoiceMoudel) {

                // On page 1 the old rows are cleared before the new ones are added, so a refresh
                // replaces the list rather than appending to it.
                if (page == 1) {
                    invoiceWaitAdapter.data.clear()
                    invoiceWaitAdapter.notifyDataSetChanged()
                }
                invoiceWaitAdapter.addData(data.data.content)
                invoiceWaitAdapter.loadMoreModule.loadMoreComplete()
                // Fewer than 10 rows means this is the last page, so load-more is ended and page
                // stays the same. A full page of 10 moves page on, for example from 1 to 2, for
                // the next load-more.
                if (data.data.content.size < 10) {
                    invoiceWaitAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }

            }

            override fun onError(data: InvoiceMoudel) {
                // A failed fetch marks load-more as failed and leaves page unchanged, so a retry
                // asks for the same page.
                invoiceWaitAdapter.loadMoreModule.loadMoreFail()
            }

        })
    }

    // Settles the row with this freight id. On success it reloads from page 1 and calls changeItem
    // on the host, and the cast succeeds only when the host is an InvoiceActivity.
    private fun commit(id: String)
    {
        var params = HashMap<String, String>()
        params["freightId"] = id
        viewModel.commit(params, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("提交成功")
                page = 1
                loadDatas()
                (activity as InvoiceActivity).changeItem()
            }

            override fun onError(data: EmptyDataMoudel) {

            }

        })
    }

    // Called by the host to apply new filters. Resetting page to 1 makes the fetch replace the
    // current rows.
    fun setDate(startdate: String, enddate: String, mineName: String, venderName: String)
    {
        this.startdate = startdate
        this.enddate = enddate
        this.mineName = mineName
        this.venderName = venderName
        page = 1
        loadDatas()
    }
}
