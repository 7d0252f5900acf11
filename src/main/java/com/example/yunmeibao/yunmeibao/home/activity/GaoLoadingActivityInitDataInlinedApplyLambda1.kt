/*
 * Handles taps on child views of loading-order list items. Any tap records the item's position on
 * the activity. A tap on the confirm view also stores the item's two company names and asks the
 * view model to check the order, sending the user id, order id and the activity's coordinates.
 * Only a successful check moves on, by calling the activity's getCarnumList. Errors are left
 * silent.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.GaoLoadingData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GaoLoadingViewMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

internal class GaoLoadingActivityInitDataInlinedApplyLambda1(private val activity: GaoLoadingActivity) :
    OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // This is stored before the view id is checked, so a tap on any child view updates it.
        // GaoLoadingActivityInitEventClosure later uses this position in commonAdapter to find the
        // order id.
        activity.insidePosition = position
        val itemBean: GaoLoadingData = adapter.getItem(position) as GaoLoadingData
        when (view.id) {
            R.id.ll_comfire -> {
                // These names reappear in the order confirmation dialog that
                // GaoLoadingActivityInitEventClosure builds after a vehicle is accepted.
                activity.venderName=itemBean.venderName
                activity.commissionVenderName=itemBean.commissionVenderName
                val map: MutableMap<String, String> =
                    HashMap()
                map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
                map["id"]=itemBean.id
                map["lat"] = activity.lat.toString()
                map["lng"] = activity.lng.toString()
                (activity.viewModel as GaoLoadingViewMoudel).newCheckGetOrder(
                    map,
                    object :
                        AndCallBackImp<EmptyDataMoudel>() {
                        override fun onSuccess(data: EmptyDataMoudel) {
                            activity.getCarnumList()
                        }

                        override fun onError(data: EmptyDataMoudel) {

                        }
                    }
                )
            }
        }
    }
}
