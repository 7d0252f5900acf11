/*
 * Shows one tab of an invoice screen: a pull-to-refresh, load-more list of freight records for the
 * logged-in shipper, filtered by a date window and two name filters and fetched page by page
 * through the view model. Tapping a row opens a detail screen. The row buttons open a map screen,
 * edit the freight through a dialog, or settle the freight after checking the account balance
 * against the freight plus a service fee. The page counter and the filter fields are shared state:
 * loadDatas reads them, and refresh, setDate and each successful edit or commit reset the page to
 * 1 before reloading.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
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
import com.weldalia.www.kotlinmvputils.utils.TurnsUtils
import com.tencent.mmkv.MMKV
import android.text.Html
import java.util.HashMap

class FragmentInvoiceWait4 : BaseFragment<InvoiceViewMoudel>() {

    companion object {
        fun newInstance(): FragmentInvoiceWait4 {
            return FragmentInvoiceWait4()
        }
    }

    /**
     * Created on first use; every list change in this class goes through this one adapter, so its
     * data is exactly the rows on screen.
     */
    internal val invoiceWaitAdapter: InvoiceWaitAdapter by lazy { InvoiceWaitAdapter() }
    /**
     * Next page number to request; loadDatas advances it only after a full page arrives, and every
     * reload from scratch sets it back to 1 first.
     */
    var page = 1
    /**
     * Filter values sent with each list request; they keep their last values until setDate
     * replaces all four together.
     */
    private var startdate = ""
    private var enddate = ""
    private var mineName = ""
    private var venderName = ""

    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }


    override fun initView() {
        removeAllBaseTopLayout()
        startdate = AppStringUtils.getOldDate(-30)
        // Keeps only the text before the first space of TimeUtils.getNowString, which is the date
        // part of its default date-and-time format.
        enddate = TimeUtils.getNowString().split(" ")[0]

        // The first request goes out with page still 1, so the success branch clears the adapter
        // before adding rows.
        loadDatas()

    }

    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.rey_view).layoutManager =
                LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rey_view).adapter = invoiceWaitAdapter
        initEvent()
    }


    private fun initEvent() {

        requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener(object :
                SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden at once rather than when the reload returns; the reload
                // starts from page 1, so old rows are replaced, not appended.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing =
                        false
                page = 1
                loadDatas()
            }
        })
        with(invoiceWaitAdapter) {

            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)

            // Load-more requests whatever page the counter holds; loadDatas has already advanced
            // it after the last full page.
            loadMoreModule.setOnLoadMoreListener { loadDatas() }

            // Registers the three row buttons so their taps reach the child click listener below
            // instead of the row click listener.
            addChildClickViewIds(R.id.btn_xgyf)
            addChildClickViewIds(R.id.btn_yfjs)
            addChildClickViewIds(R.id.btn_ckgj)

            // A tap on the row body passes the record's waybill, appointment and record ids to the
            // detail screen by route path.
            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/InvoiceDetailActivity").withString("waybillId", invoiceWaitAdapter.data[position]!!.waybillId)
                        .withString("appointmentId", invoiceWaitAdapter.data[position]!!.appointmentId)
                        .withString("id", invoiceWaitAdapter.data[position]!!.id)
                        .navigation()
            }
            setOnItemChildClickListener { adapter, view, position ->
                val item = getItem(position)
                when (view.id) {
                    R.id.btn_ckgj -> {
                        ARouter.getInstance().build("/UI/InvoiceDetailMapActivity")
                                .withString("waybillId", item.waybillId)
                                .withString("appointmentId", item.appointmentId)
                                .withString("id", item.id)
                                .navigation()
                    }
                    R.id.btn_xgyf -> {

                        // The dialog's views list follows the order of the id array, so index 1
                        // further down is the content view, which is used as the freight input.
                        val customDialog = CustomDialog(
                                mContext,
                                R.layout.dialog_custom_invoice,
                                intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure),
                                Gravity.NO_GRAVITY,
                                false,
                                false,
                                Gravity.CENTER
                        )
                        customDialog.show()

                        val edText = customDialog!!.views[1] as EditText
                        // Limits what can be typed into the freight field through TextsUtils, with
                        // the arguments 5 and 10000 and no listener.
                        TextsUtils.setPricePointAndMax(edText, 5, 10000, null)

                        customDialog.setOnDialogItemClickListener(object :
                                CustomDialog.OnCustomDialogItemClickListener {
                            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                                when (view.id) {
                                    R.id.tv_text_cancle -> {
                                        dialog.dismiss()
                                    }
                                    R.id.tv_text_sure -> {
                                        // Blank input and the exact text "0" each stop with a
                                        // toast and leave the dialog open; any other value is sent
                                        // as typed.
                                        if (StringUtils.isEmpty(edText.text.toString())) {
                                            Utils.ToastNewShort("请输入运费")
                                            return
                                        }
                                        if (edText.text.toString() == "0") {
                                            Utils.ToastNewShort("运费不能为0")
                                            return
                                        }
                                        // Sends the record id, the newly typed freight, and the
                                        // record's current total as the previous price; the dialog
                                        // closes without waiting for the server.
                                        editYf(item.id, edText.text.toString(), item.currentTotalPrice)
                                        dialog.dismiss()
                                    }
                                }
                            }
                        })


                    }
                    R.id.btn_yfjs -> {


                        // The tax point and account balance are fetched fresh on each settle tap,
                        // keyed by the stored user id and phone.
                        val map = HashMap<String, String>()
                        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                        map["shipperMobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
                        viewModel.getTaxPoint(
                                map,
                                object : AndCallBackImp<TaxPointMoudel>() {
                                    override fun onError(t: TaxPointMoudel) {
                                        Utils.ToastNewShort(t.msg)
                                    }

                                    override fun onSuccess(t: TaxPointMoudel) {
                                        val havePriec = item.currentTotalPrice.toDouble()


                                        // Grosses the freight up so that the tax point is a
                                        // percentage of the total paid, then rounds to two places;
                                        // for a freight of 100 and a tax point of 6, 100 / 0.94
                                        // gives 106.38.
                                        val needPrice = TurnsUtils.keepTwoDecimalPlaces(
                                                item.currentTotalPrice.toDouble() / (1 - t.data.taxPoint.toDouble() / 100)
                                        ).toDouble()

                                        // A balance below that total stops with a top-up toast; a
                                        // balance exactly equal to it passes.
                                        if (t.data.account.toDouble() < needPrice) {
                                            Utils.ToastNewShort("余额不足，请充值后结算")
                                            return
                                        }
                                        // The confirmation shows the freight and a service fee
                                        // equal to the rounded difference, 6.38 in the example
                                        // above; only the confirm button submits.
                                        PopUtils.popDialogCharSequence(
                                                mContext,
                                                "温馨提示",
                                                Html.fromHtml("运费：" + havePriec + "元<br>服务费：" + TurnsUtils.keepTwoDecimalPlaces(
                                                        needPrice - havePriec
                                                ) + "元<br><br>请认真核对<font color=\"#ff0000\">运费、服务费</font>数据，如有误，后果自负！"),
                                                "取消",
                                                "确定", true,
                                                object : PopUtils.ClickButton {
                                                    override fun clickSure(sure: String) {

                                                        commit(item.id)
                                                    }

                                                    override fun clickCancle(cancle: String) {

                                                    }
                                                })
                                    }

                                })


                    }
                }

            }

        }


    }

    /**
     * Sends a freight edit: text is the record id, sent as freightId; currentTotalPrice is the new
     * price and lastTotalPrice the old one. On success the list reloads from page 1 so the edited
     * row shows the server's values; failures get no handling here.
     */
    internal fun editYf(text: String, currentTotalPrice: String, lastTotalPrice: String) {
        val map = HashMap<String, String>()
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
     * Builds the list request from the stored shipper id, the filter fields and the page counter,
     * with a fixed page size of 10 and a fixed orderStatus value.
     */
    private fun loadDatas() {

        val map = HashMap<String, String>()
        map["shipperId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["startDate"] = startdate + ""
        map["endDate"] = enddate + ""
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"
        map["mine"] = mineName + ""
        map["venderName"] = venderName + ""
        map["orderStatus"] = "3"
        viewModel.loadData(map, object : AndCallBackImp<InvoiceMoudel>() {
            override fun onSuccess(data: InvoiceMoudel) {
                // Page 1 means a fresh load, so the existing rows are dropped before the new ones
                // are added.
                if (page == 1) {
                    invoiceWaitAdapter.data.clear()
                    invoiceWaitAdapter.notifyDataSetChanged()
                }
                invoiceWaitAdapter.addData(data.data.content)

                invoiceWaitAdapter.loadMoreModule.loadMoreComplete()
                // A page shorter than the requested size of 10 marks the end of the data; only a
                // full page moves the counter on.
                if (data.data.content.size < 10) {
                    invoiceWaitAdapter.loadMoreModule.loadMoreEnd(false)

                } else {
                    page++
                }

            }

            override fun onError(t: InvoiceMoudel) {
                // On failure the page counter stays the same, so the next load-more asks for the
                // same page.
                invoiceWaitAdapter.loadMoreModule.loadMoreFail()
            }
        })


    }

    /**
     * Submits settlement for one record by its id. On success it reloads this list from page 1 and
     * then calls changeItem on the host, whose cast requires the host to be an InvoiceActivity.
     */
    internal fun commit(s: String) {
        val map = HashMap<String, String>()
        map["freightId"] = s
        viewModel.commit(map, object : AndCallBackImp<EmptyDataMoudel>() {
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

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<InvoiceViewMoudel>? {
        return InvoiceViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_invoice_wait
    }

    /**
     * Replaces all four filters at once and reloads from page 1, so callers pass the current
     * values for any filter they do not want to change.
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
