/*
 * Bill list screen with a type filter. initView sets up the title bar, whose right text opens
 * showTypeDialog, and initData binds the empty view and calls loadBillList. Each successful load
 * replaces both the shown records and typeList, which holds the choices the filter dialog offers.
 * Picking a type stores it in type and reloads.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.adapter.BillAdapter
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.mine.moudel.BillModel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.BillViewMoudel
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_bill.*

/**
 * 账单明细
 */
class BillActivity : BaseActivity<BillViewMoudel>() {
    private val billAdapter by lazy { BillAdapter() }
    private val billTypeAdapter by lazy { BillTypeAdapter() }
    val emptyView by lazy { ListEmptyView(mContext) }
    // Empty until the first successful load, so the dialog shows no choices before then.
    var typeList: MutableList<String> = ArrayList()
    // Sent as it is: "" is used until a type is picked, and after that the last pick stays.
    var type = ""

    override fun layoutResId() = R.layout.activity_bill

    override fun providerVMClass() = BillViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("账单明细")
        base_title.setOnBack()
        base_title.setRightText("筛选")
        base_title.setRightOnClickListener { showTypeDialog() }
        setNetError(ll_main)
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = billAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        billAdapter.setEmptyView(emptyView)
        loadBillList()
    }

    private fun showTypeDialog() {
        // A new dialog is built on each open, while the type adapter is shared across opens.
        val dialog = CustomDialog(this, R.layout.dialog_bill_list, intArrayOf(R.id.rv_bill_type), 0, false, true, Gravity.BOTTOM)
        val rv = dialog.views[0] as RecyclerView
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = billTypeAdapter
        billTypeAdapter.setNewData(typeList)
        // Setting the listener on each open replaces the earlier one, so dismiss targets the
        // dialog now shown.
        billTypeAdapter.setOnItemClickListener { _, _, position ->
            type = billTypeAdapter.data[position]
            tv_type.text = type
            dialog.dismiss()
            loadBillList()
        }
        dialog.show()
    }

    private fun loadBillList() {
        val map = mutableMapOf<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["type"] = type
        viewModel.loadBillList(map, object : AndCallBackImp<BillModel>() {
            override fun onSuccess(data: BillModel) {
                // Replaced, not merged, so the next dialog shows only the latest server choices.
                typeList = data.data.typeList.toMutableList()
                // setNewData replaces the whole list; there is no paging here.
                billAdapter.setNewData(data.data.moneyRecord.toMutableList())
            }

            override fun onError(data: BillModel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
