/*
 * Handles the confirm button of the cancel-order dialog for one bill row. It sends a cancel
 * request through the activity's view model and, on success, reloads the bill list using the
 * filters the activity currently holds.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.Detail
import com.example.yunmeibao.yunmeibao.find.viewmoudel.OwnerVipDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

/**
 * 提单管理页面预约单取消单击响应
 * @param listener 父类适配器内控件单击响应
 * @param data 当前列表项数据模型
 */
internal class CancelOrderClickButton(
    private val listener: OwnerVipDetailActivityInitDataClosure2,
    private val data: Detail
) :
    PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        val map: MutableMap<String, String> = HashMap()
        map["id"] = data.id
        // The phone number comes from the default MMKV store under user_phone. Appending an empty
        // string turns the nullable result into the non-null String the map needs.
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        listener.activity.viewModel.cancleAppointment(map, object :
            AndCallBackImp<EmptyDataMoudel>() {
            override fun onError(data: EmptyDataMoudel) {

            }

            override fun onSuccess(data: EmptyDataMoudel) {
                listener.activity.getBillDataList(
                    listener.activity.venderid,
                    listener.activity.companyName,
                    listener.activity.mineName
                )
            }

        })
    }

    override fun clickCancle(cancle: String?) {

    }
}
