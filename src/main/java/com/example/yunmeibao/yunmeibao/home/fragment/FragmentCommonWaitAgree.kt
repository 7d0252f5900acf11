/*
 * Shows a paged list of ShipperUpload records whose kind depends on the "type" argument, and lets
 * the user open, agree to or refuse each one. initData attaches CommonFragmentAdapter to the
 * RecyclerView, calls loadDatas for the first page, then initEvent for the refresh, load-more and
 * click handlers. The shared page counter drives paging: loadDatas reads it, its success callback
 * advances it, and a refresh or any successful agree or refuse resets it to 1 so the list reloads
 * from the start. Both the list requests and the agree/refuse requests go through
 * CommonFragmentViewMoudel, each with an endpoint chosen by type.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.activity.UploadAgreeMangerActivity
import com.example.yunmeibao.yunmeibao.home.adapter.CommonFragmentAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUploadMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.CommonFragmentViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_netbusiness.*

class FragmentCommonWaitAgree() :
    BaseFragment<CommonFragmentViewMoudel>() {
    // Stores the value in the arguments Bundle rather than in a field, so it is still there when
    // the system recreates the fragment through the no-argument constructor.
    constructor(value: String) : this() {
        arguments = Bundle().apply { putString("type", value) }
    }

    // Built on first access with the type read at that moment, so the arguments must already hold
    // "type"; initData is the first place that touches it.
    private val commonFragmentAdapter: CommonFragmentAdapter by lazy { CommonFragmentAdapter(type) }
    // Read from the arguments on every access; requireArguments and !! throw if the fragment was
    // made without a type, so create it through newInstance or the one-argument constructor.
    private val type: String get() = requireArguments().getString("type")!!
    // Next page number to request; when it is 1, the next response replaces the list instead of
    // being appended to it.
    var page = 1

    companion object {
        /**
         * Same as the one-argument constructor; type should be "1" or "2", since loadDatas and the
         * agree/refuse handler pick their endpoints only for those values.
         */
        fun newInstance(type: String): FragmentCommonWaitAgree {
            return FragmentCommonWaitAgree(type)
        }
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun layoutResId(): Int {
        return R.layout.fragment_netbusiness
    }

    override fun providerVMClass(): Class<CommonFragmentViewMoudel> {
        return CommonFragmentViewMoudel::class.java
    }

    // Strips the base fragment's top layout so that only this fragment's list layout shows.
    override fun initView() {
        removeAllBaseTopLayout()
    }

    // The adapter must be attached before loadDatas runs, because its success callback writes into
    // the adapter; listeners are registered only after that, in initEvent.
    override fun initData() {
        rey_view.layoutManager =
            LinearLayoutManager(activity)
        rey_view.adapter = commonFragmentAdapter
        loadDatas()
        initEvent()
    }

    private fun initEvent() {
        //刷新
        swf_view.setOnRefreshListener {
            // Hides the pull indicator at once instead of waiting for the request; setting page
            // back to 1 makes loadDatas replace the list.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        commonFragmentAdapter.apply {
            emptyView.apply {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                gravity = Gravity.CENTER
            }
            this.setEmptyView(emptyView)
            // Load-more calls loadDatas with whatever page the last success left behind, so it
            // fetches the page after the last full one.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
            setOnItemClickListener { adapter, view, position ->
                var bundle = Bundle()
                // The clicked row is passed on whole as a Serializable inside a nested Bundle,
                // together with type, to the detail screen.
                bundle.putSerializable("data", adapter.getItem(position) as ShipperUpload)
                ARouter.getInstance()
                    .build("/UI/CommonDetailActivity")
                    .withString("type", type).withBundle("data", bundle)
                    .navigation()
            }
            addChildClickViewIds(R.id.ll_agree)
            addChildClickViewIds(R.id.ll_refuse)
            // Both buttons share this handler; each click builds a fresh map holding the row id,
            // and type picks the agree/refuse endpoint, with "1" and "2" each having their own.
            setOnItemChildClickListener { adapter, view, position ->
                var item: ShipperUpload = adapter.getItem(position) as ShipperUpload
                var map: HashMap<String, String> = HashMap<String, String>()
                map["id"] = item.id
                var url = ""
                when (type) {
                    "1" -> {
                        url =
                            "http://backend.example//app/forecastserviceApi/ShipperAgreeOrRefuse"
                    }
                    "2" -> {
                        url =
                            "http://backend.example//app/forecastserviceApi/LoadingShipperAgreeOrRefuse"
                    }
                }
                when (view.id) {
                    R.id.ll_agree -> {
                        // Rows whose vendername equals exactly this string need a confirmation
                        // dialog before agreeing; all other rows are sent at once with the same
                        // parameters.
                        if (item.vendername == "智能") {
                            PopUtils.popDialog(
                                mContext,
                                "温馨提示",
                                "请确认净重是否与矿点矿发一致",
                                "取消",
                                "确定",
                                true,
                                object : PopUtils.ClickButton {
                                    override fun clickSure(sure: String?) {
                                        map["reason"] = ""
                                        // flag "1" marks agreement and the reason stays empty; on
                                        // success the list reloads from page 1 and a toast
                                        // confirms the action.
                                        map["flag"] = "1"
                                        viewModel.getAgreeOrRefuse(
                                            map,
                                            url,
                                            object : AndCallBackImp<EmptyDataMoudel>() {
                                                override fun onSuccess(data: EmptyDataMoudel) {
                                                    page = 1
                                                    loadDatas()
                                                    Utils.ToastNewLong("操作成功")
                                                }

                                                override fun onError(data: EmptyDataMoudel) {

                                                }

                                            })
                                    }

                                    override fun clickCancle(cancle: String?) {

                                    }
                                }
                            )
                        } else {

                            map["reason"] = ""
                            map["flag"] = "1"
                            viewModel.getAgreeOrRefuse(
                                map,
                                url,
                                object : AndCallBackImp<EmptyDataMoudel>() {
                                    override fun onSuccess(data: EmptyDataMoudel) {
                                        page = 1
                                        loadDatas()
                                        Utils.ToastNewLong("操作成功")
                                    }

                                    override fun onError(data: EmptyDataMoudel) {

                                    }

                                })
                        }
                    }
                    R.id.ll_refuse -> {
                        // The id array lists the dialog's views in order, so index 2 of
                        // dialog.views is R.id.content, which is read below as the reason field.
                        var dialog: CustomDialog = CustomDialog(
                            mContext,
                            R.layout.dialog_custom_refuse,
                            intArrayOf(
                                R.id.title,
                                R.id.tip,
                                R.id.content,
                                R.id.tv_text_cancle,
                                R.id.tv_text_sure
                            ),
                            0,
                            false,
                            false,
                            Gravity.CENTER
                        )
                        dialog.show()
                        // The cast holds only while R.id.content stays third in the array above
                        // and is an EditText in dialog_custom_refuse.
                        var text: EditText = dialog.views[2] as EditText

                        dialog.setOnDialogItemClickListener(object :
                            CustomDialog.OnCustomDialogItemClickListener {
                            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                                when (view.id) {

                                    R.id.tv_text_cancle -> {
                                        dialog.dismiss()
                                    }

                                    R.id.tv_text_sure -> {
                                        // Uses the typed text as the reason, or a fixed default
                                        // message when the field is empty.
                                        if (!StringUtils.isEmpty(text.text)) {
                                            map["reason"] = text.text.toString()
                                        } else {
                                            map["reason"] = "预报人拒绝了你的预约订单，有疑问联系预报人"
                                        }
                                        // flag "0" marks a refusal; the dialog is dismissed right
                                        // after the request is sent, without waiting for its
                                        // result.
                                        map["flag"] = "0"
                                        viewModel.getAgreeOrRefuse(
                                            map,
                                            url,
                                            object : AndCallBackImp<EmptyDataMoudel>() {
                                                override fun onSuccess(data: EmptyDataMoudel) {
                                                    page = 1
                                                    loadDatas()
                                                    Utils.ToastNewLong("操作成功")
                                                }

                                                override fun onError(data: EmptyDataMoudel) {

                                                }

                                            })
                                        dialog.dismiss()
                                    }
                                }

                            }
                        })

                    }
                }
            }

        }

    }

    // Fetches page number page, 10 rows at a time, for the stored phone number; type picks both
    // the status filter and the endpoint, with "1" sending status 6 and "2" sending status 9.
    fun loadDatas() {
        var map: HashMap<String, String> = HashMap<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"
        var url: String = ""
        when (type) {
            "1" -> {
                map["status"] = "6"
                url =
                    "http://backend.example//app/forecastserviceApi/shipperAppointList"

            }
            "2" -> {
                map["status"] = "9"
                url =
                    "http://backend.example//app/forecastserviceApi/shipperAppointLoadingList"
            }
        }
        viewModel.getUploadAgreeData(
            map,
            url, object : AndCallBackImp<ShipperUploadMoudel>() {
                override fun onSuccess(data: ShipperUploadMoudel) {
                    try {
                        // Page 1 clears the adapter and replaces its data; any later page is
                        // appended to the rows already shown.
                        if (page == 1) {
                            commonFragmentAdapter.data.clear()
                            commonFragmentAdapter.setNewInstance(data.data.toMutableList())
                        } else {
                            commonFragmentAdapter.addData(data.data)
                        }
                        // A full page of 10 means more rows may exist, so page advances; a shorter
                        // or empty page ends load-more. Example: 10 rows on page 1 set page to 2;
                        // if page 2 then returns 4 rows, they are appended, page stays 2 and
                        // load-more stops.
                        if (!data.data.isNullOrEmpty() && data.data.size >= 10) {
                            page += 1
                            commonFragmentAdapter.loadMoreModule.loadMoreComplete()
                        } else {
                            commonFragmentAdapter.loadMoreModule.loadMoreEnd(false)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(data: ShipperUploadMoudel) {


                }

            }
        )
    }

    // Created on first access in initEvent from mContext, then handed to the adapter as its
    // empty-state view, with the empty-content image and centered text.
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    val act: UploadAgreeMangerActivity by lazy { activity as UploadAgreeMangerActivity }

}
