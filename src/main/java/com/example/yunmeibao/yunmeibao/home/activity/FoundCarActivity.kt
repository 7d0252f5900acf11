/*
 * Lets the user search for vehicles by plate prefix, built from a province character and then a
 * letter, and shows the results as a list. Both pickers share one bottom dialog and one adapter,
 * and the type field decides which list is shown and which field a tap fills. Picking a letter
 * clears the results and reloads them with driverNum set to distance + produce. Result rows open a
 * detail screen or, after a confirmation, the phone dialer. A second dialog sends a phone number
 * to quickSearchCar and shows the message that comes back.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarData
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FoundCarViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_foundcar.*

import java.util.ArrayList
import java.util.HashMap

class FoundCarActivity : BaseActivity<FoundCarViewMoudel>() {

    /**
     * Province character picked in the first dialog; the letter picker stays blocked while this is
     * empty.
     */
    var distance = ""
    /**
     * Letter picked in the second dialog; it keeps its earlier value until a letter is picked
     * again, even if the province changes.
     */
    var produce = ""
    private var typeList1: MutableList<String> = ArrayList()
    private var typeList2: MutableList<String> = ArrayList()
    /**
     * One adapter serves both pickers; initDialog swaps its data between typeList1 and typeList2.
     */
    private val billTypeAdapter: BillTypeAdapter by lazy { BillTypeAdapter() }
    /**
     * Set by initDialog before any picker row can be tapped, so the item listener can dismiss it
     * with !!.
     */
    var billTypeDialog: CustomDialog? = null

    override fun providerVMClass(): Class<FoundCarViewMoudel>? = FoundCarViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("找车")
        base_title.setOnBack()
        setNetError(ll_main)
        base_title.setRightText("购买记录")
        base_title.setRightOnClickListener(View.OnClickListener {
            Utils.goNext("/UI/FoundCarRecordActivity")
        })
        initTypeList()
        initEvent()
        // The callback ignores the result, so the screen works the same whether or not the
        // permission is granted.
        PermissionX.init(this@FoundCarActivity)
            .permissions(
                Manifest.permission.CALL_PHONE
            )
            .request { allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? -> }
    }

    private fun initTypeList() {
        typeList1 = mutableListOf(
            "京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖",
            "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "陕", "甘", "青", "宁", "新", "渝", "川", "黔", "滇", "藏"
        )
        typeList2 =
            mutableListOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
    }

    private fun initEvent() {
        iv_foundcar.setOnClickListener {
            val dialog = CustomDialog(
                mContext,
                R.layout.dialog_custom_foundcar,
                intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure),
                0,
                false,
                false,
                Gravity.CENTER
            )
            dialog.show()
            // The field is captured here and only read when the confirm button is tapped.
            val text = dialog.views[1] as EditText
            dialog.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
                override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                    when (view.id) {
                        R.id.tv_text_cancle -> {
                            dialog.dismiss()
                        }
                        R.id.tv_text_sure -> {
                            // A blank or whitespace-only entry shows a toast and returns early,
                            // leaving the dialog open.
                            if (StringUtils.isEmpty(text.text.toString().trim())) {
                                Utils.ToastNewShort("请输入电话号码")
                                return
                            }
                            val map: MutableMap<String, String> = HashMap()
                            // String? + "" gives a non-null String; a null lookup would become the
                            // text "null".
                            map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                            map["mobile"] = text.text.toString().trim()
                            viewModel.quickSearchCar(map, object : AndCallBackImp<EmptyDataMoudel>() {
                                override fun onSuccess(data: EmptyDataMoudel) {
                                    Utils.ToastNewShort(data.msg)
                                }

                                // Failures are ignored here, so the user sees no message.
                                override fun onError(data: EmptyDataMoudel) {}
                            })
                            // The dialog closes as soon as the request is sent, without waiting
                            // for the reply.
                            dialog.dismiss()
                        }
                    }
                }
            })
        }
        swf_view.setOnRefreshListener {
            // The spinner is stopped at once, and loadBillList updates the list when its reply
            // arrives.
            swf_view.isRefreshing = false
            loadBillList()
        }
        tv_distance.setOnClickListener {
            type = 1
            initDialog()
        }
        tv_produce.setOnClickListener {
            if (StringUtils.isEmpty(distance)) {
                Utils.ToastNewShort("请先选择车辆归属省")
                return@setOnClickListener
            }
            type = 2
            initDialog()
        }
        // Runs for both pickers. With type 1 only the province is stored, and no search starts.
        // With type 2 the letter is stored and a search starts.
        billTypeAdapter.setOnItemClickListener { adapter, view, position ->
            when (type) {
                1 -> {
                    distance = billTypeAdapter.data[position]
                    tv_distance.text = distance
                }

                2 -> {
                    produce = billTypeAdapter.data[position]
                    tv_produce.text = produce
                    // Old results are removed before the new request, so rows for an earlier
                    // prefix are not shown while it runs.
                    zhinengAdapter.data.clear()
                    zhinengAdapter.notifyDataSetChanged()
                    loadBillList()
                }
            }
            billTypeDialog!!.dismiss()
        }
    }

    /**
     * Builds a new bottom dialog on each call but reuses billTypeAdapter, so the item listener set
     * in initEvent still works.
     */
    private fun initDialog() {
        billTypeDialog = CustomDialog(
            this, R.layout.dialog_bill_list, intArrayOf(R.id.recy_goods), 0,
            false,
            true,
            Gravity.BOTTOM
        )
        billTypeDialog!!.show()
        val view = billTypeDialog!!.views[0] as RecyclerView
        view.setLayoutManager(LinearLayoutManager(this))
        view.setAdapter(billTypeAdapter)
        when (type) {
            1 -> {
                billTypeAdapter.setNewData(typeList1)
            }

            2 -> {
                billTypeAdapter.setNewData(typeList2)
            }
        }
    }

    // 1: choosing the province prefix, 2: choosing the letter
    var type = 1

    /**
     * Sets up the results list and its empty state, then runs a first search. At that point
     * distance and produce may still be empty, which makes driverNum "".
     */
    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = zhinengAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.gravity = Gravity.CENTER
        zhinengAdapter.setEmptyView(emptyView)
        // The listener is empty, and loadBillList ends load-more after each page, so all results
        // come from one request.
        zhinengAdapter.loadMoreModule.setOnLoadMoreListener {

        }
        // The local type is "1" for any status other than "0". For example, "2" gives "1" and "0"
        // gives "0".
        zhinengAdapter.setOnItemClickListener { adapter, view, position ->
            val type: String = if (zhinengAdapter.getItem(position).status != "0") {
                "1"
            } else {
                "0"
            }
            ARouter.getInstance()
                .build("/UI/FoundCarDetailActivity")
                .withString("driverNum", zhinengAdapter.data[position].divernumber)
                .withString("mobile", zhinengAdapter.data[position].mobile)
                .withString("drivername", zhinengAdapter.data[position].drivername)
                .withString("type", type)
                .navigation()
        }
        // tv_call has to be registered as a child click view before the child listener below gets
        // its taps.
        zhinengAdapter.addChildClickViewIds(R.id.tv_call)
        zhinengAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as FoundCarData
            when (view.id) {
                R.id.tv_call -> {
                    // The user confirms first. ACTION_DIAL then opens the dialer with the number
                    // filled in, and the user still has to place the call.
                    PopUtils.popDialog(mContext, "温馨提示", "确定拨打电话" + item.mobile, "取消", "确定", true, object : PopUtils.ClickButton {
                        override fun clickSure(sure: String) {
                            val intent = Intent()
                            intent.action = Intent.ACTION_DIAL
                            intent.data = Uri.parse("tel:" + item.mobile)
                            ActivityUtils.startActivity(intent)
                        }

                        override fun clickCancle(cancle: String) {}
                    })
                }
            }
        }
        loadBillList()
    }

    /**
     * Builds driverNum by joining the two picks. For example, "京" and "A" give "京A"; with only a
     * province picked it is just "京".
     */
    private fun loadBillList() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["driverNum"] = distance + produce
        viewModel.loadZhinengList(map, object : AndCallBackImp<FoundCarModel>() {
            override fun onSuccess(data: FoundCarModel) {
                // Replaces the whole list with the reply, then marks load-more as finished.
                zhinengAdapter.setNewInstance(data.data.toMutableList())
                zhinengAdapter.loadMoreModule.loadMoreEnd(false)
            }

            // On error the list keeps whatever it showed before.
            override fun onError(data: FoundCarModel) {}
        })
    }

    private val zhinengAdapter: FoundCarAdapter by lazy(FoundCarActivityZhinengAdapterClosure2)
    /**
     * Attached to zhinengAdapter in initData and shown when the result list is empty.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    override fun processHandlerMsg(msg: Message) {}

    override fun layoutResId(): Int = R.layout.activity_foundcar

}
