package com.example.yunmeibao.yunmeibao.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.PaicheFragmentAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PaicheFragmentMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PaicheFragmentViewMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_netbusiness.*
import java.util.HashMap

class FragmentPaicheWaitAgree : BaseFragment<PaicheFragmentViewMoudel>(), PayPwdView.InputCallBack {

    override fun layoutResId(): Int {
        return R.layout.fragment_netbusiness
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = paicheFragmentAdapter
        initEvent()
        // Registers this fragment as the PayFragment's InputCallBack, so the entered password
        // reaches onInputFinish and then payOrder.
        fragment.setPaySuccessCallBack(this)
        queryMoney()
    }

    private fun queryMoney() {
        val map: MutableMap<String, String> = HashMap()
        // The empty default and toString guard against getString returning null.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        viewModel.queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel>() {
            override fun onSuccess(data: MoneyInfoMoudel) {
                moneyEnable = data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {
            }

        })
    }

    /**
     * Reads the row at position, so position must point at the row being acted on before this
     * runs. goPay and payOrder read the same index.
     */
    fun queryPrice() {
        val map: MutableMap<String, String> = HashMap()
        map["commissionVenderName"] = paicheFragmentAdapter.getItem(position).commissionVenderName
        viewModel.queryPrice(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                price = data.data
                goPay()
            }

            override fun onError(data: EmptyDataMoudel) {

            }

        })
    }

    private var moneyEnable: String = "0"
    private var price: String = "0"
    private val fragment by lazy {
        PayFragment()
    }

    private fun initEvent() {
        swf_view.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden at once instead of waiting for loadDatas to finish.
                swf_view.setRefreshing(false)
                page = 1
                loadDatas()
            }

        })
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        // 17 is Gravity.CENTER.
        emptyView.setGravity(17);
        paicheFragmentAdapter.setEmptyView(emptyView)
        paicheFragmentAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadDatas()
            }

        })
        paicheFragmentAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                ARouter.getInstance().build("/UI/PaicheDetailActivity").withSerializable("PaicheFragmentListData",paicheFragmentAdapter.data.get(position)).navigation()
            }

        })
        paicheFragmentAdapter.addChildClickViewIds(R.id.tv_agree_paiche)
        paicheFragmentAdapter.addChildClickViewIds(R.id.tv_refuse_paiche)
        paicheFragmentAdapter.addChildClickViewIds(R.id.tv_paiche_add_phone)
        paicheFragmentAdapter.addChildClickViewIds(R.id.tv_paiche_uploading_material)
        paicheFragmentAdapter.setOnItemChildClickListener(FragmentPaicheWaitAgreeInitEventInlinedApplyLambda3(this))
    }

    private fun goPay() {
        if (price.toDouble() == 0.0) {
            updateWaybillStatus(paicheFragmentAdapter.getItem(position).idWaybill, "3")
            return
        }
        // A missing "payPassword" key reads as "0", so a user who has never set a password is sent
        // to set one before any charge.
        if (MMKV.defaultMMKV().getString("payPassword", "0").equals("0")) {
            PopUtils.popDialogTouchOut(mContext, "温馨提示", "您还暂未设置支付密码，请先设置支付密码。", "取消", "确定", false, object :
                PopUtils.ClickButton {
                override fun clickSure(sure: String) {
                    ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()

                }

                override fun clickCancle(cancle: String) {
                }

            })
        } else {
            // moneyEnable is parsed the same way. A balance of 50.0 against a price of 80.0 opens
            // the recharge prompt instead of the payment sheet.
            if (moneyEnable.toDouble() < price.toDouble()) {
                PopUtils.popDialogTouchOut(mContext, "温馨提示", "您的账户余额不足，是否去充值", "取消", "确定", true, object :
                    PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        ARouter.getInstance().build("/UI/RechargeActivity").navigation()

                    }

                    override fun clickCancle(cancle: String) {
                    }

                })
            } else {
                val bundle = Bundle()
                bundle.putString("extra_content", "实付款：¥ " + price)
                fragment.arguments = bundle
                // Nothing is shown once the fragment is detached from its activity, because
                // activity is null then.
                activity?.let { fragment.show(it.supportFragmentManager, "Pay") }
            }
        }
    }

    fun updateWaybillStatus(id: String, changeStatus: String) {
        val map: MutableMap<String, String> = HashMap()
        map["id"] = id
        map["waybillStatus"] = changeStatus
        // Both picture fields are sent with this request and cleared at once, so an uploaded path
        // goes out with one status change only.
        map["loadPic"] = loadPic
        map["unloadPic"] = unLoadPic
        loadPic = ""
        unLoadPic = ""
        viewModel.updateWaybillStatus(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // The toast depends on type, which the child-click handler must set before the
                // request. An unmatched type shows no toast but still reloads.
                when (type) {
                    "1" -> {
                        Utils.ToastNewShort("接单成功")
                        Utils.goNext("/UI/AppointmentLoadingActivity")
                    }
                    "2" -> Utils.ToastNewShort("拒绝成功")
                    "3" -> Utils.ToastNewShort("上传成功")
                    "4" -> Utils.ToastNewShort("上传成功")
                }
                page = 1
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewShort(data.msg)
            }

        })
    }

    var page = 1
    var loadPic: String = ""
    var unLoadPic: String = ""
    var type = ""
    private fun loadDatas() {
        val map: MutableMap<String, String> = HashMap()
        map["driverPhone"] = MMKV.defaultMMKV().getString("user_phone", "").toString()
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"
        // This tab lists only waybills in status "1".
        map["waybillStatus"] = "1"
        viewModel.loadData(map, object : AndCallBackImp<PaicheFragmentMoudel>() {
            override fun onSuccess(data: PaicheFragmentMoudel) {
                // Page 1 replaces the list rather than appending, which keeps refresh and
                // post-update reloads from duplicating rows.
                if (page == 1) {
                    paicheFragmentAdapter.data.clear()
                    paicheFragmentAdapter.notifyDataSetChanged()
                }
                paicheFragmentAdapter.addData(data.data.content)
                paicheFragmentAdapter.loadMoreModule.loadMoreComplete()
                // Fewer than 10 rows marks the last page, and page advances only after a full
                // page. With 23 rows, pages 1 and 2 return 10 each, page becomes 3, and the 3 rows
                // from page 3 end loading.
                if (data.data.content.size < 10) {
                    paicheFragmentAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            override fun onError(data: PaicheFragmentMoudel) {

            }

        })
    }

    val paicheFragmentAdapter by lazy {
        PaicheFragmentAdapter()
    }

    val emptyView by lazy {
        ListEmptyView(mContext)
    }

    fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.REQUEST_CAMERA)
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Every return to the foreground reloads page 1 and the balance, so a recharge or password set
     * on another screen is seen before the next goPay.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        loadDatas()
        queryMoney()
    }

    companion object {
        fun newInstance() = FragmentPaicheWaitAgree()
    }

    override fun providerVMClass(): Class<PaicheFragmentViewMoudel> {
        return PaicheFragmentViewMoudel::class.java
    }

    /**
     * Only the first selected image is used, and its compressed path is preferred when compression
     * ran. onActivityResult has already rejected an empty list.
     */
    private fun uploadImg(result: MutableList<LocalMedia?>?) {
        loadImg(
            if (result?.get(0)!!.isCompressed) result?.get(0)!!.compressPath else result?.get(0)!!.realPath
        )
    }

    private fun loadImg(url: String) {
        // The waybill id is read before the upload starts, so a later change of position cannot
        // redirect the status update.
        val idWaybill = paicheFragmentAdapter.getItem(position).idWaybill
        val map: MutableMap<String, String> = HashMap()
        viewModel.saveFile(map, url, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // An upload with type "3" becomes the loading picture and moves the waybill to
                // "4". Type "4" becomes the unloading picture and moves it to "5". Any other type
                // uploads but changes nothing.
                when (type) {
                    "3" -> {
                        loadPic = data.msg
                        updateWaybillStatus(idWaybill, "4")
                    }
                    "4" -> {
                        unLoadPic = data.msg
                        updateWaybillStatus(idWaybill, "5")
                    }
                }

            }

            override fun onError(data: EmptyDataMoudel) {

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) {
            val result = PictureSelector.obtainMultipleResult(data)
            if (result.size <= 0) {
                Utils.ToastNewShort("选择图片异常")
                return
            }
            if (requestCode == PictureConfig.REQUEST_CAMERA) {
                //相机
                uploadImg(result)
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //相册
                uploadImg(result)
            }
        }
    }

    var position = 0
    override fun onInputFinish(result: String?) {
        // Appending "" turns a null result into the text "null" rather than passing null on.
        payOrder(result + "")
    }

    private fun payOrder(psw: String) {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        // The charged amount is the same price shown in the payment sheet.
        map["type"] = "10"
        map["price"] = price
        map["password"] = psw + ""
        map["platenum"] = paicheFragmentAdapter.getItem(position).licensePlate
        viewModel.charging(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // The sheet is dismissed only when a password was actually entered.
                if (psw != "") {
                    fragment.dismiss()
                }
                Utils.ToastNewLong(data.msg)
                // After a successful charge the balance is refreshed and the waybill advances to
                // "3", the same status a zero-price order gets directly.
                queryMoney()
                updateWaybillStatus(paicheFragmentAdapter.getItem(position).idWaybill, "3")
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }
}
