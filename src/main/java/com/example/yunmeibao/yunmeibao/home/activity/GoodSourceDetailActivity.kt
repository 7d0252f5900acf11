/*
 * Shows the details of one goods source received through the intent, and lets the user either
 * place an intention order or apply to become a purchasing unit for its vendor. initData reads the
 * serialized GoodsListData into goodslistData, fills the text and image views, then calls
 * loadButton, whose server result sets the main button's label. The click listener set up in
 * initView chooses what to do from that label text. The navigation icon parses the vendor
 * coordinate and opens AMap driving navigation. The listeners and applyCompany read goodslistData
 * with !!, so they assume initData has already set it.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.GoodsListData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GoodSourceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class GoodSourceDetailActivity : BaseActivity<GoodSourceViewMoudel>() {
    /**
     * Set from the "goodslistData" intent extra in initData, and forwarded unchanged to the
     * intention order screen.
     */
    var goodslistData: GoodsListData? = null
    private var plateNum = ""
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("货源详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initListener()
    }

    private fun initListener() {
        findViewById<QMUIRoundButton>(R.id.btn_modify).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The button label acts as the state: "意向下单" is set only by loadButton's
                // onSuccess. Any other label, including whatever the layout shows before the
                // server replies, runs applyCompany.
                if (findViewById<QMUIRoundButton>(R.id.btn_modify).text.equals("意向下单")) {
                    var intentionOrderActivity =
                        ARouter.getInstance().build("/UI/IntentionOrderActivity")
                            .withSerializable("goodslistData", goodslistData)
                    intentionOrderActivity.navigation()
                    // Finishing after navigating removes this screen from the back stack, so
                    // returning from the order screen does not land here.
                    finish()
                } else
                    applyCompany()
            }

        })

        findViewById<ImageView>(R.id.iv_daohang).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // A null or empty coordinate shows a toast instead of starting navigation.
                if (goodslistData!!.venderCoord.isNullOrEmpty()) {
                    Utils.ToastNewShort("暂无厂家位置，无法导航")
                } else {
                    // venderCoord is stored as "lat,lng"
                    var venderlocation = goodslistData!!.venderCoord!!
                    // The string must contain two numeric parts; for example, "30.5,114.3" gives
                    // lat 30.5 and lon 114.3.
                    var split = venderlocation.split(",")
                    var lat = split[0].toDouble()
                    var lon = split[1].toDouble()
                    val latlng = LatLng(lat, lon)
                    // The vendor name becomes the destination label, and the poi id is left empty.
                    val poi = Poi(goodslistData!!.vendername, latlng, "")
                    val params =
                        AmapNaviParams(null, null, poi, AmapNaviType.DRIVER)
                    params.isUseInnerVoice = true
                    params.multipleRouteNaviMode = true
                    // Asks AMap to release its drive manager instance when the navigation page
                    // exits.
                    params.isNeedDestroyDriveManagerInstanceWhenNaviExit = true
                    AmapNaviPage.getInstance()
                        .showRouteActivity(getMContext(), params, null)
                }
            }

        })


    }


    override fun initData() {
        goodslistData =
            intent.getSerializableExtra("goodslistData") as GoodsListData?
        findViewById<TextView>(R.id.tv_goodsname).setText(goodslistData!!.good_name)
        findViewById<TextView>(R.id.tv_goodsType).setText(goodslistData!!.typeName)
        // The unit is appended to the raw price text, so a price of "500" shows as "500元/吨".
        findViewById<TextView>(R.id.tv_goodsprice).setText(goodslistData!!.good_price + "元/吨")
        findViewById<TextView>(R.id.tv_companyname).setText(goodslistData!!.vendername)
        findViewById<TextView>(R.id.tv_companyloction).setText(goodslistData!!.venderAddress)
        // Falls back to the zanwu_big image while the picture is missing or loading.
        GlideUtils.loadImg(
            getMContext(),
            goodslistData!!.pic,
            findViewById<ImageView>(R.id.iv_1),
            R.mipmap.zanwu_big
        )
        loadButton()
    }

    private fun loadButton() {
        val map: MutableMap<String, String> =
            HashMap<String, String>()
        map.put(
            "companyName",
            MMKV.defaultMMKV().getString("companyname", "") + ""
        )
        map.put(
            "venderId",
            goodslistData?.venderId.toString()
        )
        // The server's verdict decides the button label: success allows an intention order, and an
        // error offers the application instead.
        getViewModel().loadButton(
            map,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    findViewById<QMUIRoundButton>(R.id.btn_modify).setText("意向下单")
                }

                override fun onError(data: EmptyDataMoudel) {
                    findViewById<QMUIRoundButton>(R.id.btn_modify).setText("申请采购单位")
                }
            }
        )


    }


    /**
     * Sends the current company, user and goods identity so the server can register this user's
     * company as a purchasing unit of the vendor.
     */
    private fun applyCompany() {
        val map: MutableMap<String, String> =
            HashMap<String, String>()
        map.put(
            "companyName",
            MMKV.defaultMMKV().getString("companyname", "") + ""
        )
        map.put(
            "userId",
            MMKV.defaultMMKV().getString("user_id", "") + ""
        )
        map.put("venderId", goodslistData!!.venderId)
        map.put("goods", goodslistData!!.good_name)
        map.put("goodsPrice", goodslistData!!.good_price)
        map.put("goodsId", goodslistData!!.id)

        // Both outcomes show the server's msg in the same single-button dialog, and the dialog
        // callbacks do nothing beyond closing it.
        getViewModel().applyCompany(
            map,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    PopUtils.popDialog(
                        getMContext(),
                        "温馨提示",
                        data.msg,
                        "",
                        "确定",
                        false,
                        object : PopUtils.ClickButton {
                            override fun clickCancle(cancle: String?) {

                            }

                            override fun clickSure(sure: String?) {

                            }
                        })
                }

                override fun onError(data: EmptyDataMoudel) {
                    PopUtils.popDialog(
                        getMContext(),
                        "温馨提示",
                        data.msg,
                        "",
                        "确定",
                        false,
                        object : PopUtils.ClickButton {
                            override fun clickCancle(cancle: String?) {

                            }

                            override fun clickSure(sure: String?) {

                            }
                        })
                }
            }
        )
    }

    override fun layoutResId(): Int = R.layout.activity_good_source_detail

    /**
     * This screen handles no handler messages.
     */
    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Tells the base activity which view model class to create for getViewModel.
     */
    override fun providerVMClass(): Class<GoodSourceViewMoudel>? = GoodSourceViewMoudel::class.java


}
