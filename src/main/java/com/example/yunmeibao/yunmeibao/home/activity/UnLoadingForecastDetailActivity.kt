/*
 * Displays one unloading forecast passed in by the caller and lets the user delete it while it is
 * still unreviewed. initData reads the serialized Content from the intent extra "content" and
 * fills every view from it. initView sets the title and the delete listener. The shared content
 * field is dereferenced with !! both when filling views and on delete confirmation, so the extra
 * must be present. Deleting asks for confirmation through PopUtils, calls deleteSupplyNotice with
 * the record id, and on success returns RESULT_OK and closes.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Content
import com.example.yunmeibao.yunmeibao.home.viewmoudel.LoadingUnLoadingModelView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_unloading_forecast_detail.*

import java.util.HashMap

/**
 *   卸货预报详情
 *
 */
class UnLoadingForecastDetailActivity : BaseActivity<LoadingUnLoadingModelView>() {


    override fun providerVMClass(): Class<LoadingUnLoadingModelView>? {
        return LoadingUnLoadingModelView::class.java
    }


    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Assigned in initData from the intent, and it stays null if the extra is missing, so every !!
     * use would then throw.
     */
    var content: Content?=null

    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        setListener()
    }

    private fun setListener() {
        text_unloading_delete.setOnClickListener {
            // Only the sure callback acts, and cancel just lets the popup close without a request.
            PopUtils.popDialog(mContext,"温馨提示","你确定删除该卸货预报吗？删除后需重新进行预报。","取消","确定",true,object :PopUtils.ClickButton{
                override fun clickSure(sure: String?) {
                    //删除接口。
                    val map=HashMap<String,String>()
                    // The shown record's id is the only parameter sent with the delete request.
                    map["id"]=content!!.id
                    viewModel!!.deleteSupplyNotice(map,object :AndCallBackImp<EmptyDataMoudel>(){
                        override fun onSuccess(data: EmptyDataMoudel) {
                            Utils.ToastNewShort(data.msg+"")
                            val intent= Intent()
                            // The intent carries no data, so the opener learns only that a
                            // deletion succeeded, through RESULT_OK.
                            setResult(Activity.RESULT_OK,intent)
                            finish()
                        }
                        override fun onError(data: EmptyDataMoudel) {
                        }

                    })

                }

                override fun clickCancle(cancle: String?) {
                }

            })
        }
    }

    private fun setContentData() {
        item_company_name.text=content!!.vendername+""
        item_time.text=content!!.createDate+""
        plan_unloading_item_time.text=content!!.appointmentdate+""
        plan_unloading_car_num.text=content!!.totalVehicle+""
        // totalTons!! throws if tons is null, and the value is formatted with Utils.formatSting
        // using 2, like the quality fields below.
        plan_unloading_tons.text=Utils.formatSting(2,content!!.totalTons!!.toDouble())
        item_supplier.text=content!!.companyname+""
        item_mine.text=content!!.mineralname+""
        item_goods.text=content!!.type+""
        item_transport_type.text=content!!.transportation+""
        try {
            if (!StringUtils.isEmpty(content!!.heat))
                item_heat.text=""+Utils.formatSting(2,content!!.heat.toDouble())
        } catch (e: Exception) {
        }
        try {
            if (!StringUtils.isEmpty(content!!.sulfurcontent))
                item_sulfurcontent.text=""+Utils.formatSting(2,content!!.sulfurcontent.toDouble())
        } catch (e: Exception) {
        }
        try {
            if (!StringUtils.isEmpty(content!!.volatilization))
                item_volatilization.text=""+Utils.formatSting(2,content!!.volatilization.toDouble())
        } catch (e: Exception) {
        }
        //另外文本部分.
        text_unloading_good_owner_remark.text="货主备注："+if (StringUtils.isEmpty(content!!.remarks)) "暂无备注" else content!!.remarks
        text_unloading_company_remark.text="厂家备注:"+if (StringUtils.isEmpty(content!!.venderRemark)) "暂无备注" else content!!.venderRemark

        /**
         *  删除:只有状态是1 的时候, 才可以删除.其余全部不显示.
         * 状态;1:未审核2:已审核5:驳回(已审核和驳回,都要显示厂家备注)
         */
        text_unloading_delete.visibility=GONE
        // Delete is hidden first, so any status other than 1, including values not listed, keeps
        // it hidden. For such statuses, img_status and the company remark keep their layout
        // defaults.
        when(content!!.status){
            "1"->{
                img_status.setBackgroundResource(R.mipmap.icon_to_sure_detail)
                // Status 1 is the only case that shows delete, and the factory remark is hidden
                // because no review exists yet.
                text_unloading_delete.visibility= VISIBLE
                text_unloading_company_remark.visibility=GONE
            }
            "2"-> {
                img_status.setBackgroundResource(R.mipmap.icon_agree_detail)
                text_unloading_company_remark.visibility=VISIBLE
            }
            "5"-> {
                // Status 5 (rejected) shows the factory remark just like status 2, with only the
                // icon differing.
                img_status.setBackgroundResource(R.mipmap.icon_refuse_detail)
                text_unloading_company_remark.visibility=VISIBLE
            }
        }
    }

    private fun setTitle() {
        base_title.setTitle("卸货预报详情")
        base_title.setOnBack()
    }

    override fun initData() {
        // Casting to Content? turns a missing extra into null rather than throwing, but
        // setContentData then fails on content!!.
        content = intent.getSerializableExtra("content") as Content?
        setContentData()
    }

    override fun layoutResId(): Int {
        return R.layout.activity_unloading_forecast_detail
    }

}
