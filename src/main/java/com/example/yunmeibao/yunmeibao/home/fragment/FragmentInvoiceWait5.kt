/*
 * Shows a paged list of waybill invoice records fetched through InvoiceViewMoudel, with
 * pull-to-refresh, load-more and per-row actions. Every fetch goes through loadDatas, which sends
 * the shared filter fields (date range, mine, vendor) and the current page. After a refresh, a
 * filter change, a freight edit or a settlement, the fragment sets page back to 1 and reloads. Row
 * buttons let the user edit the freight in a dialog, settle after a balance check against the tax
 * point, or open a map view. Settling also calls changeItem on the host, which must be an
 * InvoiceActivity.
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
import android.text.Html
import kotlinx.android.synthetic.main.fragment_invoice_wait.*

class FragmentInvoiceWait5 : BaseFragment<InvoiceViewMoudel>() {
    // Created on first access, so the list adapter exists before initData binds it to the
    // RecyclerView.
    val invoiceWaitAdapter: InvoiceWaitAdapter by lazy {
        InvoiceWaitAdapter()
    }
    // Next page number to request, starting at 1. It only advances when a full page of 10 records
    // arrives.
    var page = 1

    // Query filters sent by every loadDatas call. They are set once in initView and replaced as a
    // group by setDate.
    private var startdate = ""
    private var enddate = ""
    private var mineName = ""
    private var venderName = ""

    // Built lazily because it needs mContext, which is read only when initEvent first touches it.
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }


    override fun providerVMClass(): Class<InvoiceViewMoudel> {
        return InvoiceViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_invoice_wait

    }

    // Sets the default date range and starts the first fetch with page still at 1.
    override fun initView() {
        removeAllBaseTopLayout()
        startdate = AppStringUtils.getOldDate(-30)
        // Keeps only the text before the first space of the current time string, which is the date
        // part of the library's default pattern.
        enddate = TimeUtils.getNowString().split(" ")[0]
        loadDatas()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = invoiceWaitAdapter
        initEvent()

    }

    private fun initEvent() {
        // The spinner is stopped at once rather than when the data returns. Resetting page to 1
        // makes loadDatas clear the old rows on success.
        swf_view.setOnRefreshListener {
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        invoiceWaitAdapter.run {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Load-more reuses the current page value, which the previous successful fetch already
            // advanced.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
            // Only these three view ids reach the child click listener below.
            addChildClickViewIds(R.id.btn_xgyf)
            addChildClickViewIds(R.id.btn_yfjs)
            addChildClickViewIds(R.id.btn_ckgj)

            // A row tap opens the detail screen with the three identifiers of that row's record.
            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/InvoiceDetailActivity")
                    .withString("waybillId", invoiceWaitAdapter.data[position]?.waybillId)
                    .withString("appointmentId", invoiceWaitAdapter.data[position]?.appointmentId)
                    .withString("id", invoiceWaitAdapter.data[position]?.id)
                    .navigation()

            }
            // Each branch acts on the record at the clicked position.
            setOnItemChildClickListener { adapter, view, position ->
                val item = invoiceWaitAdapter.getItem(position)
                when (view.id) {
                    R.id.btn_xgyf -> {// 修改运费
                        val customDialog =
                            CustomDialog(
                                mContext,
                                R.layout.dialog_custom_invoice,
                                intArrayOf(
                                    R.id.title,
                                    R.id.content,
                                    R.id.tv_text_cancle,
                                    R.id.tv_text_sure
                                ),
                                0,
                                false,
                                false,
                                Gravity.CENTER
                            )
                        customDialog.show()
                        // The index follows the id array passed to the dialog, so views[1] is the
                        // R.id.content view. It must be an EditText or the cast throws.
                        val et_account = customDialog.views[1] as EditText
                        TextsUtils.setPricePointAndMax(et_account, 5, 10000, null)
                        customDialog.setOnDialogItemClickListener(object :
                            CustomDialog.OnCustomDialogItemClickListener {
                            override fun OnCustomDialogItemClick(
                                dialog: CustomDialog,
                                view: View
                            ) {
                                val id = view.id
                                when (id) {
                                    R.id.tv_text_cancle -> {
                                        dialog.dismiss()
                                    }
                                    R.id.tv_text_sure -> {
                                        // Blank input and the literal text "0" are rejected with a
                                        // toast, and the dialog stays open.
                                        if (StringUtils.isEmpty(et_account.text.toString())) {
                                            Utils.ToastNewShort("请输入运费")
                                            return
                                        } else if (et_account.text.toString() == "0") {
                                            Utils.ToastNewShort("运费不能为0")
                                            return
                                        }
                                        // The row's id becomes freightId, the typed value becomes
                                        // the new price, and the row's existing currentTotalPrice
                                        // is sent as the previous price.
                                        editYf(
                                            item.id,
                                            et_account.text.toString(), item.currentTotalPrice
                                        )
                                        dialog.dismiss()
                                    }
                                }
                            }
                        })


                    }
                    // Settlement first fetches the account balance and tax point for the stored
                    // user, then checks that the balance covers freight plus service fee.
                    R.id.btn_yfjs -> {
                        val params = HashMap<String, String>()
                        params["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
                        params["shipperMobile"] =
                            MMKV.defaultMMKV().getString("user_phone", "").toString()
                        viewModel.getTaxPoint(
                            params,
                            object : AndCallBackImp<TaxPointMoudel>() {
                                override fun onSuccess(data: TaxPointMoudel) {
                                    val yf = item.currentTotalPrice.toDouble()
                                    // The service fee is the freight times the tax point as a
                                    // percentage. For example, 1000 freight at tax point 6 gives
                                    // 60 fee, so settling needs a balance of at least 1060.
                                    val fwf =
                                        item.currentTotalPrice.toDouble() * data.data.taxPoint.toDouble() / 100
                                    // If the balance is short, the toast is shown and no
                                    // confirmation dialog appears.
                                    if (data.data.account.toDouble() < yf + fwf) {
                                        Utils.ToastNewShort("余额不足，请充值后结算")
                                        return
                                    }
                                    PopUtils.popDialogCharSequence(
                                        mContext,
                                        "温馨提示",
                                        Html.fromHtml("运费：" + yf + "元<br>服务费：" + fwf + "元<br><br>请认真核对<font color=\"#ff0000\">运费、服务费</font>数据，如有误，后果自负！"),
                                        "取消",
                                        "确定",
                                        true,
                                        object : PopUtils.ClickButton {
                                            override fun clickCancle(cancle: String?) {
                                            }

                                            // commit runs only after the user confirms the freight
                                            // and fee shown in the dialog.
                                            override fun clickSure(sure: String?) {
                                                commit(item.id)
                                            }

                                        })
                                }

                                override fun onError(data: TaxPointMoudel) {
                                    Utils.ToastNewShort(data.msg)
                                }


                            })


                    }
                    // Opens the map screen with the same three identifiers the row tap sends.
                    R.id.btn_ckgj -> {
                        ARouter.getInstance().build("/UI/InvoiceDetailMapActivity")
                            .withString("waybillId", item.waybillId)
                            .withString("appointmentId", item.appointmentId)
                            .withString("id", item.id)
                            .navigation()

                    }
                }
            }
        }
    }

    // Sends a freight change, where text is the freight id. On success the list reloads from the
    // first page so the row shows the new price.
    internal fun editYf(text: String, currentTotalPrice: String, lastTotalPrice: String) {
        val params = HashMap<String, String>()
        params["freightId"] = text
        params["currentTotalPrice"] = currentTotalPrice
        params["lastTotalPrice"] = lastTotalPrice
        viewModel.editYf(
            params,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort("修改成功")
                    page = 1
                    loadDatas()
                }

                override fun onError(data: EmptyDataMoudel) {
                }


            })
    }

    // Requests one page of records for the stored user with the current filters. The page size
    // here must match the 10 used below to detect the last page.
    private fun loadDatas() {
        val params = HashMap<String, String>()
        params["shipperId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        params["startDate"] = startdate.toString()
        params["endDate"] = enddate.toString()
        params["pageNum"] = page.toString()
        params["pageSize"] = "10"
        params["mine"] = mineName.toString()
        params["venderName"] = venderName.toString()
        params["orderStatus"] = "4"
        viewModel.loadData(
            params,
            object : AndCallBackImp<InvoiceMoudel>() {
                override fun onSuccess(data: InvoiceMoudel) {
                    // For the first page, existing rows are dropped so that a refresh or a filter
                    // change replaces the list instead of appending to it.
                    if (page == 1) {
                        invoiceWaitAdapter.data.clear()
                        invoiceWaitAdapter.notifyDataSetChanged()
                    }
                    invoiceWaitAdapter.addData(data.data.content)
                    invoiceWaitAdapter.loadMoreModule.loadMoreComplete()
                    // A short page marks the end of the list and leaves page unchanged. For
                    // example, page 2 returning 10 rows moves page to 3, while 7 rows stops
                    // load-more.
                    if (data.data.content.size < 10) {
                        invoiceWaitAdapter.loadMoreModule.loadMoreEnd(false)
                    } else {
                        page++
                    }
                }

                override fun onError(data: InvoiceMoudel) {
                    // On failure page is not advanced, so a retry of load-more asks for the same
                    // page again.
                    invoiceWaitAdapter.loadMoreModule.loadMoreFail()

                }
            })
    }

    // Submits the record for settlement. On success the list reloads from page 1 and the host
    // activity is told through changeItem. The cast throws if the host is not an InvoiceActivity.
    internal fun commit(id: String) {
        val params = HashMap<String, String>()
        params["freightId"] = id.toString()
        viewModel.commit(
            params,
            object : AndCallBackImp<EmptyDataMoudel>() {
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

    // Lets the host apply new filters. All four fields are replaced together, and the list
    // restarts from the first page.
    fun setDate(
        startdate: String,
        enddate: String,
        mineName: String,
        venderName: String
    ) {
        this.startdate = startdate
        this.enddate = enddate
        this.mineName = mineName
        this.venderName = venderName
        page = 1
        loadDatas()

    }

    override fun processHandlerMsg(msg: Message) {
    }

    companion object {
        /**
         * Creates the fragment with no arguments. All filter state comes from initView defaults or
         * from later calls to setDate.
         */
        fun newInstance(): FragmentInvoiceWait5 {
            return FragmentInvoiceWait5()
        }
    }

}
