/*
 * Shows a paged list of invoice records fetched with type "0", lets the user tick rows, and
 * submits the ticked ids with an invoice header, tax number and email. initView loads page 1 and
 * wires the submit button, while initData attaches the adapter and initEvent adds pull-to-refresh,
 * load-more and row toggling. The mutable page counter and the selected-id list mList are shared
 * by these paths, and each page-1 load clears the selection. A successful submit calls changeItem
 * on the host MyInvoiceActivity, and setDate lets the fragment be reloaded from page 1.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import android.os.Message
import android.view.Gravity
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.mine.activity.MyInvoiceActivity
import com.example.yunmeibao.yunmeibao.mine.adapter.MyInvoiceWaitAdapter
import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceDate
import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_invoice_my.*

class FragmentMyInvoWait : BaseFragment<InvoiceViewMoudel>() {

    companion object {
        fun newInstance(): FragmentMyInvoWait {
            return FragmentMyInvoWait()
        }
    }

    override fun providerVMClass(): Class<InvoiceViewMoudel> {
        return InvoiceViewMoudel::class.java
    }
    private val invoiceWaitAdapter by lazy {MyInvoiceWaitAdapter() }
    override fun layoutResId(): Int {
        return R.layout.fragment_invoice_my
    }
    // Page number for the next request; it starts at 1, is reset by refresh and setDate, and
    // advances only after a full page arrives.
    var page =1
    override fun initView() {

        removeAllBaseTopLayout()
        loadDatas()

        bt_go.setOnClickListener {
            // Submitting needs at least one ticked row; with none, only a toast is shown.
            if (mList.size==0) {
                Utils.ToastNewShort("请勾选订单")
            } else {
                showDialog()
            }

        }

    }

    private fun showDialog() {
        // The dialog's views come back in the same order as this id array, so indices 0 to 2 are
        // the three input fields.
        val dialog = CustomDialog(mContext,
            R.layout.dialog_custom_myinvoice,
            intArrayOf(
                R.id.et_title_code,
                R.id.et_tax_ccount,
                R.id.et_email,
                R.id.tv_text_cancle,
                R.id.tv_text_sure
            )
            ,
            0,
            false,
            false,
            Gravity.CENTER
        )
        dialog.show()
        val vision = dialog.views
        val et_title_code = vision[0] as EditText
        val et_tax_ccount = vision[1] as EditText
        val et_email = vision[2] as EditText

        dialog.setOnDialogItemClickListener { dialog, view ->
            when (view.id) {
                R.id.tv_text_cancle -> {
                    dialog.dismiss()
                }
                R.id.tv_text_sure -> {

                    // Each field is checked after trimming, but the untrimmed text is what gets
                    // sent below.
                    if (StringUtils.isEmpty(et_title_code.text.toString().trim())) {
                        Utils.ToastNewShort("请输入发票抬头")
                        return@setOnDialogItemClickListener
                    }
                    if (StringUtils.isEmpty(et_tax_ccount.text.toString().trim())) {
                        Utils.ToastNewShort("请输入单位税号")
                        return@setOnDialogItemClickListener
                    }
                    if (StringUtils.isEmpty(et_email.text.toString().trim())) {
                        Utils.ToastNewShort("请输入电子邮箱")
                        return@setOnDialogItemClickListener
                    }

                    // The email check only requires that an "@" appears somewhere in the text.
                    if (!et_email.text.toString().contains("@")){
                        Utils.ToastNewShort("请输入正确的邮箱号")
                        return@setOnDialogItemClickListener
                    }
                    val map: MutableMap<String, String> = HashMap()
                    // Appending "" turns the nullable value from getString into the non-null
                    // String that the map needs.
                    map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                    map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
                    // Selected ids are sent comma-joined in the order they were ticked, e.g.
                    // ["12","15"] becomes "12,15".
                    map["ids"] = mList.joinToString(",")
                    map["invoiceHeader"] = et_title_code.text.toString()
                    map["taxNum"] = et_tax_ccount.text.toString()
                    map["email"] = et_email.text.toString()
                    viewModel.makeInvoicing(map, object : AndCallBackImp<EmptyDataMoudel>() {
                        override fun onSuccess(data: EmptyDataMoudel) {
                            Utils.ToastNewShort(data.msg)
                            // The cast assumes the host is MyInvoiceActivity; under any other
                            // activity it throws.
                            val activity = activity as MyInvoiceActivity
                            activity.changeItem()
                        }

                        override fun onError(data: EmptyDataMoudel) {
                        }
                    })
                    // The dialog closes as soon as the request is issued, without waiting for the
                    // reply.
                    dialog.dismiss()
                }
            }
        }
    }
// Ids of the ticked rows; add and remove are kept in step with each row's ischoose flag.
internal var mList=ArrayList<String>()
    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = invoiceWaitAdapter
        initEvent()
    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The spinner is stopped at once, not when the data comes back.
            swf_view.setRefreshing(false)
            page = 1
            loadDatas()
        }

        invoiceWaitAdapter.apply {
            emptyView.apply {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                gravity = Gravity.CENTER
                setEmptyView(this)
            }

            // Requests the current page value, which onSuccess has already advanced past the last
            // full page.
            loadMoreModule.setOnLoadMoreListener{
                loadDatas()
            }

            // Toggles the clicked order in or out of the selected ids
            setOnItemClickListener { adapter, view, position ->
                if ((invoiceWaitAdapter.data[position] as MyInvoiceDate).ischoose) {
                    (invoiceWaitAdapter.data[position] as MyInvoiceDate).ischoose=false
                    // Removal is by id value, so the position of the id in mList does not matter.
                    mList.remove((invoiceWaitAdapter.data[position] as MyInvoiceDate).id)
                }else{
                    (invoiceWaitAdapter.data[position] as MyInvoiceDate).ischoose=true
                    mList.add((invoiceWaitAdapter.data[position] as MyInvoiceDate).id)
                }
                // The whole list is redrawn so the row shows its new ischoose state, and the
                // counter then shows the selection size.
                invoiceWaitAdapter.notifyDataSetChanged()
                tv_num.text = mList.size.toString()
            }
        }

    }

    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }


    private fun loadDatas() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["type"] = "0"
        map["page"] = page.toString()
        map["pageSize"] = "10"
        viewModel.invocingList(map, object : AndCallBackImp<MyInvoiceMoudel>() {
            override fun onSuccess(data: MyInvoiceMoudel) {
                // A first-page result replaces everything, so the selection, the counter and the
                // old rows are cleared before the new rows are added.
                if (page==1){
                    mList.clear()
                    tv_num.text = "0"
                    invoiceWaitAdapter.data.clear()
                    invoiceWaitAdapter.notifyDataSetChanged()
                }
                invoiceWaitAdapter.addData(data.data)
                invoiceWaitAdapter.loadMoreModule.loadMoreComplete()
                // A short page means no more data: 7 rows end loading and leave page as is, while
                // 10 rows move page from 1 to 2.
                if (data.data.size < 10) {
                    invoiceWaitAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    page++
                }
            }

            override fun onError(data: MyInvoiceMoudel) {
                // The page stays unchanged on failure, so the next load-more asks for the same
                // page again.
                invoiceWaitAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }


    // Reloads from the first page, which also clears the current selection once the reply arrives.
    fun setDate(){
        page =1
        loadDatas()
    }
}
