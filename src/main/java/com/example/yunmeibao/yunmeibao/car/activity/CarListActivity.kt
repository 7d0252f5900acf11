/*
 * Shows the user's vehicles in a paged list with pull-to-refresh, and lets the user open, edit or
 * delete an entry. The list is loaded through the view model's loadCarList using the stored user
 * id and the current page, and it is cleared and reloaded on every resume and after a successful
 * delete. Editing first fetches the vehicle's detail by plate number, then passes the list item
 * and the detail fields to AddCarActivity in one bundle. Deleting goes through a confirmation
 * dialog before deleteCarNum sends the request, and a StatePager over ll_main switches between the
 * empty and success views.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.adapt.CarAdapter
import com.example.yunmeibao.yunmeibao.car.moudel.CarDetailMoudel
import com.example.yunmeibao.yunmeibao.car.moudel.CarMoudel
import com.example.yunmeibao.yunmeibao.car.viewmoudel.CarViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.view.StatePager
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_car_list.*

class CarListActivity : BaseActivity<CarViewMoudel>() {

    // Created on first use; the same instance gets its listeners in initEvent and is attached to
    // rey_view in initData.
    internal val carAdapter: CarAdapter by lazy {
        CarAdapter()
    }

    // Sent as pageNum. The shown code only ever sets it back to 1, and at 1 a non-empty response
    // replaces the list rather than appending to it.
    var page = 1

    override fun layoutResId(): Int {
        return R.layout.activity_car_list
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("车辆管理")
        base_title.setOnBack()
        base_title.setRightText("新增")
        base_title.setRightOnClickListener {
            ARouter.getInstance().build("/UI/AddCarActivity")
                .navigation()
        }

        setNetError(ll_main)
        initEvent()
    }

    // Null until showEmptyView builds it, and each empty response builds a new one over ll_main.
    var mStatePager: StatePager? = null

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The spinner stops at once, not when the load finishes. Page goes back to 1 so the
            // response replaces the current rows.
            swf_view.setRefreshing(false)
            page = 1
            loadCarList()
        }

        // A long press opens the same delete confirmation as ll_del. The lambda's result is
        // mShowDialog's Boolean.
        carAdapter.setOnItemLongClickListener { adapter, view, position ->

            mShowDialog(position)
        }

        carAdapter.setOnItemClickListener { adapter, view, position ->
            var bundle = Bundle()
            // The whole list item goes under "data" as a Parcelable, so CarDetailActivity must
            // read it from that key.
            bundle.putParcelable("data", carAdapter.getItem(position))
            var intent = Intent(this@CarListActivity, CarDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        // Both ids must be registered, or the child click listener below never fires for them.
        carAdapter.addChildClickViewIds(R.id.ll_xiu)
        carAdapter.addChildClickViewIds(R.id.ll_del)

        carAdapter.setOnItemChildClickListener { adapter, view, position ->

            var car = carAdapter.getItem(position)

            when (view.id) {
                R.id.ll_xiu -> {


                    var bundle = Bundle().apply {
                        putParcelable("data", car)
                    }

                    var params = HashMap<String, String>()
                    // The detail is looked up by the item's plate number, under the key
                    // diverNumber.
                    params["diverNumber"] = car.platenum
                    viewModel.loadCarDetail(params, object : AndCallBackImp<CarDetailMoudel>() {
                        override fun onSuccess(data: CarDetailMoudel) {
                            bundle?.putString(
                                "vehicleDiscernNum",
                                data.data.vehicleDiscernNum
                            )
                            bundle?.putString("registrationDate", data.data.registrationDate)
                            bundle?.putString("issueDate", data.data.issueDate)
                            bundle?.putString("useType", data.data.useType)
                            // Weights are cut at the first "K", so "1500Kg" becomes "1500". A
                            // value with no "K" is kept whole, and an empty value becomes "".
                            bundle?.putString("emptyWeight", if (StringUtils.isEmpty(data.data.emptyWeight)) "" else data.data.emptyWeight.substringBefore("K"))
                            bundle?.putString("totalWeight", if (StringUtils.isEmpty(data.data.totalWeight)) "" else data.data.totalWeight.substringBefore("K"))
                            bundle?.putString("businessLicenseNum", data.data.businessLicenseNum)
                            bundle?.putString(
                                "vehicleLicenceCheckImageUrl",
                                data.data.vehicleLicenceCheckImageUrl
                            )
                            bundle?.putString(
                                "vehicleLicenceImageUrl",
                                data.data.vehicleLicenceImageUrl
                            )
                            bundle?.putString(
                                "tradingCardImageUrl",
                                data.data.tradingCardImageUrl
                            )
                            // The edit screen opens only after the detail succeeds. onError does
                            // nothing, so a failed lookup leaves the user on the list.
                            startActivity(Intent(mContext, AddCarActivity::class.java).putExtras(bundle))
                        }

                        override fun onError(data: CarDetailMoudel) {
                        }

                    })


                }

                R.id.ll_del -> {
                    mShowDialog(position)
                }
            }
        }
    }

    private fun showEmptyView() {
        // The retry listener only switches the pager to its success view. It does not reload the
        // list.
        mStatePager =
            StatePager.builder(ll_main).emptyViewLayout(R.layout.item_empty_count)
                .setRetryClickListener(object : StatePager.OnClickListener {
                    override fun onClick(pager: StatePager, view: View) {
                        pager.showSuccess()
                    }
                }).build()
        mStatePager!!.showEmpty()
    }


    var deleteDialog: CustomDialog? = null

    internal fun mShowDialog(position: Int): Boolean {
        // the dialog answers later, so the value returned here is still the initial one
        var flag = true

        // Each call builds a new dialog and replaces the previous reference. views[0] is cast to
        // TextView below to hold the prompt, so the first id in this array must be a TextView.
        deleteDialog = CustomDialog(
            this, R.layout.dialog_custom,
            intArrayOf(R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure), 0,
            false, false, 17
        )

        deleteDialog!!.show()

        val views = deleteDialog!!.getViews()
        (views[0] as TextView).setText("是否确认删除该车辆")
        deleteDialog!!.setOnDialogItemClickListener(object :
            CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(
                dialog: CustomDialog,
                view: View
            ) {

                when (view.id) {
                    R.id.tv_text_cancle -> {
                        dialog.dismiss()
                    }

                    R.id.tv_text_sure -> {
                        // flag changes only when the user confirms. Cancel just closes the dialog.
                        flag = deleteCarNum(position)
                        dialog.dismiss()
                    }
                }
            }

        })

        return flag
    }

    private fun deleteCarNum(position: Int): Boolean {

        var params = HashMap<String, String>()
        // The id of the row at position is sent as driverid. The rows stay on screen until the
        // reload after success.
        params["driverid"] = carAdapter.getItem(position).id

        viewModel.deleteCar(params, object : AndCallBackImp<CarMoudel>() {
            override fun onSuccess(data: CarMoudel) {
                try {

                    // code is compared as the string "200". On success the list reloads with the
                    // current page; any other code shows msg as a long toast.
                    when (data.code) {
                        "200" -> {
                            loadCarList()
                        }

                        else -> {
                            Utils.ToastNewLong(data.msg)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onError(data: CarMoudel) {

            }

        })

        // Returns true as soon as the request is sent, before the server answers.
        return true
    }

    override fun initData() {
        rey_view.run {
            layoutManager = LinearLayoutManager(this@CarListActivity)
            adapter = carAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing before the reload means changes made in the add, edit or detail screens show up
        // when the user comes back.
        carAdapter.data.clear()
        carAdapter.notifyDataSetChanged()
        loadCarList()
    }

    private fun loadCarList() {
        val loginInfo = MMKV.defaultMMKV()
        // The user id comes from the default MMKV store under user_id, with "" as the fallback.
        val userid = loginInfo.getString("user_id", "")

        var params = HashMap<String, String>()
        params["userid"] = userid.toString()
        // Page size is fixed at 10, so page 1 asks for the first ten vehicles.
        params["pageNum"] = "" + page
        params["pageSize"] = "10"

        viewModel.loadCarList(params, object : AndCallBackImp<CarMoudel>() {
            override fun onSuccess(data: CarMoudel) {


                try {
                    var showLoadMore = false

                    // The response counts as data only if userList is non-empty. Null or empty
                    // shows the empty view, whatever the page.
                    if (!data.data.userList.isNullOrEmpty()) {
                        showLoadMore = true
                    }
                    if (showLoadMore) {
                        if (page == 1) {
                            carAdapter.data.clear()
                            carAdapter.notifyDataSetChanged()
                        }
                        carAdapter.addData(data.data.userList)
                        mStatePager!!.showSuccess()
                    } else if (!showLoadMore) {
                        showEmptyView()
                    }


                } catch (ex: Exception) {
                    ex.printStackTrace()
                }


            }

            override fun onError(data: CarMoudel) {
            }

        })


    }


    override fun processHandlerMsg(msg: Message) {


    }

    // Names CarViewMoudel as the type behind viewModel.
    override fun providerVMClass(): Class<CarViewMoudel> = CarViewMoudel::class.java


}
