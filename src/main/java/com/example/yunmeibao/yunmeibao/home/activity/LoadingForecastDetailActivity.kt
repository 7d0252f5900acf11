/*
 * Shows one loading forecast passed in through the intent and lets the user delete it while it
 * still awaits confirmation. initData reads the Content extra into the content field, and
 * setContentData fills the labels from it. setContentData also switches the status image, the
 * delete button and the factory remark by status code. The delete button opens a confirmation
 * dialog, and deleteSupplyNotice is called with the record id only on confirm. On success the
 * activity returns RESULT_OK and closes.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Content
import com.example.yunmeibao.yunmeibao.home.viewmoudel.LoadingUnLoadingModelView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class LoadingForecastDetailActivity : BaseActivity<LoadingUnLoadingModelView>() {
    override fun providerVMClass(): Class<LoadingUnLoadingModelView>? {
        return LoadingUnLoadingModelView::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_loading_forecast_detail
    }

    /**
     * Clears the base top layout before installing this screen's own title bar and the delete
     * listener.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        setListener()
    }

    private fun setListener() {
        findViewById<QMUIRoundButton>(R.id.text_unloading_delete).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Cancel does nothing, so the record is removed only through clickSure.
                PopUtils.popDialog(mContext,"温馨提示","你确定删除该装货预报吗？删除后需重新进行预报。","取消","确定",true,object:PopUtils.ClickButton{
                    override fun clickSure(sure: String) {
                        var map = HashMap<String,String>()
                        // Only the id is sent; content must already have been set by initData, or
                        // the non-null assertion throws.
                        map["id"] = content!!.id
                        (viewModel as LoadingUnLoadingModelView).deleteSupplyNotice(map,object : AndCallBackImp<EmptyDataMoudel>(){
                            override fun onSuccess(data: EmptyDataMoudel) {
                                Utils.ToastNewShort("${data!!.msg}")
                                var intent = Intent()
                                // An empty intent with RESULT_OK tells the launching activity that
                                // the deletion succeeded.
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }

                            override fun onError(data: EmptyDataMoudel) {
                            }

                        })
                    }

                    override fun clickCancle(cancle: String) {

                    }

                })
            }

        })
    }

    private fun setContentData() {
        findViewById<TextView>(R.id.item_company_name).setText("${content!!.vendername}")
        findViewById<TextView>(R.id.item_time).setText("${content!!.createDate}")
        findViewById<TextView>(R.id.plan_unloading_item_time).setText("${content!!.appointmentdate}")
        findViewById<TextView>(R.id.plan_unloading_car_num).setText("${content!!.totalVehicle}")
        try {
            findViewById<TextView>(R.id.plan_unloading_tons).setText(
                "${Utils.formatSting(
                    2,
                    content!!.totalTons.toDouble()
                )}"
            )
        } catch (e: Exception) {
        }
        findViewById<TextView>(R.id.item_supplier).setText("${content!!.companyname}")
        findViewById<TextView>(R.id.item_goods).setText("${content!!.type}")
        findViewById<TextView>(R.id.item_transport_type).setText("${content!!.transportation}")
        // An empty or null remark is replaced by a fixed placeholder after the prefix.
        findViewById<TextView>(R.id.text_unloading_good_owner_remark).setText(
            "货主备注:${if (StringUtils.isEmpty(content!!.remarks)) {
                "暂无备注"
            } else {
                content!!.remarks
            }}"
        )
        findViewById<TextView>(R.id.text_unloading_company_remark).setText(
            "厂家备注:${if (StringUtils.isEmpty(content!!.venderRemark)) {
                "暂无备注"
            } else {
                content!!.venderRemark
            }}"
        )

        // The button is hidden by default so that only status "1" shows it. A status other than 1,
        // 2 or 5 matches no branch, keeps the button hidden, and leaves the image and factory
        // remark as the layout sets them.
        findViewById<QMUIRoundButton>(R.id.text_unloading_delete).setVisibility(GONE)
        // Status: 1 awaiting confirmation, 2 agreed, 5 refused
        when (content!!.status) {
            "1" -> {
                findViewById<ImageView>(R.id.img_status).setBackgroundResource(R.mipmap.icon_to_sure_detail)
                findViewById<QMUIRoundButton>(R.id.text_unloading_delete).setVisibility(VISIBLE)
                // The factory remark is shown only for agreed or refused forecasts.
                findViewById<TextView>(R.id.text_unloading_company_remark).setVisibility(GONE)
            }
            "2" -> {
                findViewById<ImageView>(R.id.img_status).setBackgroundResource(R.mipmap.icon_agree_detail)
                findViewById<TextView>(R.id.text_unloading_company_remark).setVisibility(VISIBLE)
            }
            "5" -> {
                findViewById<ImageView>(R.id.img_status).setBackgroundResource(R.mipmap.icon_refuse_detail)
                findViewById<TextView>(R.id.text_unloading_company_remark).setVisibility(VISIBLE)
            }
        }
    }

    private fun setTitle() {
        findViewById<BaseTitle>(R.id.base_title).setTitle("装货预报详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        // The cast accepts a missing extra as null, but setContentData dereferences content right
        // away, so callers must put a Content under the "content" key.
        content = intent.getSerializableExtra("content") as Content?
        setContentData()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Set once in initData and read by both setContentData and the delete handler.
     */
    var content: Content? = null
}
