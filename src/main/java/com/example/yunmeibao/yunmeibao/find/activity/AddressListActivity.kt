/*
 * Address book screen that lists the current user's addresses and supports adding, editing,
 * deleting and picking an address. Every onResume runs loadBillList, which clears the adapter and
 * refills it from one loadAdressList request, so changes made in AddAddressActivity show up on
 * return. Edit and delete come from child-view clicks. Edit routes to AddAddressActivity with the
 * item, and delete asks for confirmation, calls deleteAdress, then reloads. When the launching
 * intent carries a non-empty "type", tapping a row returns that item to the caller.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.find.adapter.AddressListAdapter
import com.example.yunmeibao.yunmeibao.find.viewmoudel.AdressListViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.AdressListData
import com.example.yunmeibao.yunmeibao.mine.moudel.AdressListMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_addresslist.*

class AddressListActivity : BaseActivity<AdressListViewMoudel>() {
    override fun layoutResId(): Int {
        return R.layout.activity_addresslist
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("地址簿")
        base_title.setRightImg(R.mipmap.iv_home_add)
        // Routes without any extra, so AddAddressActivity opens in add mode.
        base_title.setImgOnClickListener(View.OnClickListener {
            ARouter.getInstance().build("/UI/AddAddressActivity").navigation()
        })
        base_title.setOnBack()
        setNetError(ll_main)
        initEvent()
    }

    // Created on first access. initData attaches it to the RecyclerView before loadBillList uses
    // it in onResume.
    private val addressListAdapter: AddressListAdapter by lazy { AddressListAdapter() }

    override fun initData() {

        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = addressListAdapter

        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        addressListAdapter.setEmptyView(emptyView)
        // The listener is empty, and loadMoreEnd is called after every load, so all addresses
        // arrive in a single request.
        addressListAdapter.loadMoreModule.setOnLoadMoreListener {
        }
        // The child click listener below only fires for view ids registered here.
        addressListAdapter.addChildClickViewIds(R.id.tv_edit)
        addressListAdapter.addChildClickViewIds(R.id.tv_delete)
        addressListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as AdressListData
            when (view.id) {
                R.id.tv_edit -> {
                    // Uses the "AdressListData" key that AddAddressActivity reads to switch into
                    // edit mode.
                    ARouter.getInstance().build("/UI/AddAddressActivity").withSerializable("AdressListData",item).navigation()
                }
                R.id.tv_delete -> {
                    PopUtils.popDialog(mContext, "温馨提示", "你是否要删除该地址？", "取消", "确认", true, object : PopUtils.ClickButton {

                        // Only the confirm button deletes. Cancel leaves the list untouched.
                        override fun clickSure(sure: String) {
                            val params = hashMapOf<String, String>()
                            params.put("id", item.id)
                            viewModel.deleteAdress(params, object : AndCallBackImp<EmptyDataMoudel>() {
                                override fun onSuccess(data: EmptyDataMoudel) {
                                    Utils.ToastNewShort("删除成功")
                                    // Reloads the whole list instead of removing the single row.
                                    loadBillList()
                                }

                                override fun onError(data: EmptyDataMoudel) {

                                }
                            })
                        }

                        override fun clickCancle(cancle: String) {

                        }
                    })
                }
            }
        }

        addressListAdapter.setOnItemClickListener { adapter, view, position ->
            // 选择模式下，把点中的地址返回给上一页
            if (!StringUtils.isEmpty(intent.getStringExtra("type"))) {
                val item = adapter.getItem(position) as AdressListData
                val intent = Intent()

                // The caller receives the chosen item under the key "data".
                intent.putExtra("data", item)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }

    }

    fun loadBillList() {
        // Clearing before the request means a failed load leaves the list empty and shows the
        // empty view, not stale rows.
        addressListAdapter.data.clear()
        addressListAdapter.notifyDataSetChanged()
        val params = hashMapOf<String, String>()
        params.put("userId", MMKV.defaultMMKV().getString("user_id", "").toString())

        viewModel.loadAdressList(params, object : AndCallBackImp<AdressListMoudel>() {
            override fun onSuccess(data: AdressListMoudel) {

                // addData appends, which is correct here because the data was cleared first.
                addressListAdapter.addData(data.data)
                addressListAdapter.loadMoreModule.loadMoreEnd()
            }

            override fun onError(data: AdressListMoudel) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, so the list always reflects the latest
        // server state.
        loadBillList()
    }

    override fun providerVMClass(): Class<AdressListViewMoudel>?=AdressListViewMoudel::class.java

    private fun initEvent() {
    }

    // Built lazily with mContext the first time initData configures it.
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

}
