/*
 * Shows a paged list of freight records filtered by shipper, date range, mine name and vender
 * name, always requesting orderStatus "1". The fields page, startdate, enddate, mineName and
 * venderName hold the query state that loadDatas sends, and each successful response is appended
 * to invoiceWaitAdapter. Swipe refresh, a successful freight edit, a successful commit and setDate
 * all reset page to 1 and reload, while load-more asks for the current page. Row buttons open a
 * freight-edit dialog, run a balance check before settlement, or navigate by ARouter path with the
 * row's waybillId, appointmentId and id.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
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
import com.weldalia.www.kotlinmvputils.utils.TurnsUtils
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_invoice_wait.*

class FragmentInvoiceWait2 : BaseFragment<InvoiceViewMoudel>() {

    private val invoiceWaitAdapter by lazy { InvoiceWaitAdapter() }

    // Next page number to request; it advances only after a full page of 10 arrives.
    var page = 1
    // Date range and name filters sent with every load; setDate replaces all four together.
    private var startdate = ""
    private var enddate = ""
    private var mineName = ""
    private var venderName = ""

    companion object {
        fun newInstance(): FragmentInvoiceWait2 {
            return FragmentInvoiceWait2()
        }
    }

    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_invoice_wait
    }

    override fun providerVMClass(): Class<InvoiceViewMoudel>? {
        return InvoiceViewMoudel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
        startdate = AppStringUtils.getOldDate(-30)
        // TimeUtils.getNowString uses the "yyyy-MM-dd HH:mm:ss" pattern by default, so the part
        // before the space is the date alone.
        enddate = TimeUtils.getNowString().split(" ")[0]
        loadDatas()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = invoiceWaitAdapter
        initEvent()


    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The spinner is cleared at once, not when the reload finishes.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        invoiceWaitAdapter.setEmptyView(emptyView)
        // Load-more reuses the current page value, which onSuccess has already moved past the last
        // full page.
        invoiceWaitAdapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }
        invoiceWaitAdapter.addChildClickViewIds(R.id.btn_xgyf)
        invoiceWaitAdapter.addChildClickViewIds(R.id.btn_yfjs)
        invoiceWaitAdapter.addChildClickViewIds(R.id.btn_ckgj)
        // Tapping a row opens the detail screen with three string keys taken from the row at that
        // position.
        invoiceWaitAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/UI/InvoiceDetailActivity")
                    .withString("waybillId", (invoiceWaitAdapter.data[position]).waybillId)
                    .withString("appointmentId", (invoiceWaitAdapter.data[position]).appointmentId)
                    .withString("id", (invoiceWaitAdapter.data[position]).id)
                    .navigation()
        }
        invoiceWaitAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = invoiceWaitAdapter.getItem(position)
            var item2: InvoiceDateList
            item2 = item as InvoiceDateList
            when (view.id) {
                R.id.btn_xgyf -> {
                    // The id array gives the order of dialog.views, so views[1] is the view with
                    // id R.id.content.
                    var dialog = CustomDialog(mContext, R.layout.dialog_custom_invoice, intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure), 0, false, false, Gravity.CENTER)
                    dialog!!.show()
                    var text = (dialog!!.views[1] as EditText)
                    //设置点
                    TextsUtils.setPricePointAndMax(text, 5, 10000, null)

                    dialog!!.setOnDialogItemClickListener { clickedDialog, clickedView ->
                        when (clickedView.id) {
                            R.id.tv_text_cancle -> {
                                clickedDialog.dismiss()
                            }
                            R.id.tv_text_sure -> {
                                //运费
                                if (StringUtils.isEmpty(text.getText().toString())) {
                                    Utils.ToastNewShort("请输入运费")
                                    return@setOnDialogItemClickListener
                                }
                                // This is a string comparison, so only the exact text "0" is
                                // rejected here.
                                if (text.getText().toString().equals("0")) {
                                    Utils.ToastNewShort("运费不能为0")
                                    return@setOnDialogItemClickListener
                                }
                                // The record id goes in as the first argument, the typed amount as
                                // the second and the row's currentTotalPrice as the third, which
                                // editYf sends as freightId, currentTotalPrice and lastTotalPrice.
                                this@FragmentInvoiceWait2.editYf(item2.id, text.getText().toString(), item2.currentTotalPrice)
                                clickedDialog.dismiss()
                            }
                        }
                    }
                }
                R.id.btn_yfjs -> {
                    var params = HashMap<String, String>()
                    // Both values are read from MMKV, falling back to an empty string when the key
                    // is missing.
                    params.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
                    params.put("shipperMobile", MMKV.defaultMMKV().getString("user_phone", "") + "")
                    viewModel.getTaxPoint(params, object : AndCallBackImp<TaxPointMoudel>() {
                        override fun onError(data: TaxPointMoudel) {
                            Utils.ToastNewShort(data.msg)
                        }

                        override fun onSuccess(data: TaxPointMoudel) {
                            var freight = item2.currentTotalPrice.toDouble()
                            // Gross amount is freight divided by (1 - taxPoint/100), kept to two
                            // decimals; for freight 1000 and taxPoint 6 it is 1000 / 0.94, about
                            // 1063.83.
                            var czfwf = TurnsUtils.keepTwoDecimalPlaces(item2.currentTotalPrice.toDouble() / (1 - data.data.taxPoint.toDouble() / 100)).toDouble()
                            Log.e("nihao", czfwf.toString())
                            // Settlement stops with a toast when the account balance is below the
                            // gross amount, so no confirmation dialog appears.
                            if (data.data.account.toDouble() < czfwf) {
                                Utils.ToastNewShort("余额不足，请充值后结算")
                                return
                            }
                            // The service fee shown is the gross amount minus the freight, e.g.
                            // 1063.83 - 1000 = 63.83.
                            PopUtils.popDialogCharSequence(mContext, "温馨提示",
                                    Html.fromHtml("运费：${freight}元<br>服务费：${TurnsUtils.keepTwoDecimalPlaces(czfwf - freight)}元<br><br>请认真核对<font color=\"#ff0000\">运费、服务费</font>数据，如有误，后果自负！"),
                                    "取消", "确定", true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String) {
                                    // Only confirming submits the record; cancel does nothing.
                                    commit(item2.id)

                                }

                                override fun clickCancle(cancle: String) {
                                }
                            })
                        }
                    })
                }
                R.id.btn_ckgj -> {
                    ARouter.getInstance().build("/UI/InvoiceDetailMapActivity")
                            .withString("waybillId", (invoiceWaitAdapter.data[position]).waybillId)
                            .withString("appointmentId", (invoiceWaitAdapter.data[position]).appointmentId)
                            .withString("id", (invoiceWaitAdapter.data[position]).id)
                            .navigation()
                }
            }
        }
    }

    // Sends the edited freight to viewModel.editYf and, on success, reloads from page 1 so the
    // list shows the new value.
    internal fun editYf(text: String, currentTotalPrice: String, lastTotalPrice: String) {
        var params = HashMap<String, String>()
        params.put("freightId", text)
        params.put("currentTotalPrice", currentTotalPrice)
        params.put("lastTotalPrice", lastTotalPrice)
        viewModel.editYf(params, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onError(data: EmptyDataMoudel) {
            }

            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("修改成功")
                page = 1
                loadDatas()
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    // Builds the query from the current filter state and page, with a fixed page size of 10.
    private fun loadDatas() {
        var map = HashMap<String, String>()
        map?.put("shipperId", MMKV.defaultMMKV().getString("user_id", "") + "")
        map?.put("startDate", startdate + "")
        map?.put("endDate", enddate + "")
        map?.put("pageNum", "$page")
        map?.put("pageSize", "10")
        map?.put("mine", mineName + "")
        map?.put("venderName", venderName + "")
        map?.put("orderStatus", "1")
        viewModel.loadData(map, object : AndCallBackImp<InvoiceMoudel>() {
            override fun onError(data: InvoiceMoudel) {
                // page is left unchanged on failure, so the next load-more retries the same page.
                invoiceWaitAdapter.loadMoreModule.loadMoreFail()
            }

            override fun onSuccess(data: InvoiceMoudel) {
                // Old rows are cleared only when a page-1 response arrives, so the list keeps its
                // previous rows until then.
                if (page == 1) {
                    invoiceWaitAdapter.data.clear()
                    invoiceWaitAdapter.notifyDataSetChanged()
                }
                invoiceWaitAdapter.addData(data.data.content)
                invoiceWaitAdapter.loadMoreModule.loadMoreComplete()
                // A short page means there is nothing more to load: for example, if page 2 returns
                // 4 rows, loading ends and page stays 2, while 10 rows would move page to 3.
                if (data.data.content.size < 10) {
                    invoiceWaitAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }
        })
    }


    // Submits the record with the given freightId; on success it reloads from page 1 and calls
    // changeItem, which needs the host activity to be an InvoiceActivity or the cast throws.
    internal fun commit(s: String) {
        val params = HashMap<String, String>()
        params?.put("freightId", s)
        viewModel.commit(params, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onError(data: EmptyDataMoudel) {
            }

            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("提交成功")
                page = 1
                loadDatas()
                (activity as InvoiceActivity).changeItem()
            }
        })
    }

    // Applies new filters from outside this fragment and restarts paging at page 1.
    fun setDate(startdate: String, enddate: String, mineName: String, venderName: String) {
        this.startdate = startdate
        this.enddate = enddate
        this.mineName = mineName
        this.venderName = venderName
        page = 1
        loadDatas()
    }
}
