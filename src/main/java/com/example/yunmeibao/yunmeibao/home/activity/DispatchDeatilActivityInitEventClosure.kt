/*
 * Click handler that sends the dispatch activity's order id, its lat1/lon1 position and the user
 * id stored in MMKV to DispatchViewMoudel.checkGetDispatch. On success it calls the activity's
 * goPay; on failure it toasts the message the callback returns.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.DispatchViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class DispatchDeatilActivityInitEventClosure(private val activity: DispatchDeatilActivity) :View.OnClickListener {

    override fun onClick(v: View?) {
        val map: HashMap<String, String> = HashMap()
        // If transportData or its id is null, Kotlin's toString on null yields the text "null", so
        // the key is always present.
        map["orderId"]=activity.transportData?.id.toString()
        map["lat"]=activity.lat1.toString()
        map["lng"]=activity.lon1.toString()
        map["userId"]=MMKV.defaultMMKV().getString("user_id","")+""
        (activity.viewModel as DispatchViewMoudel).checkGetDispatch(map,object :AndCallBackImp<EmptyDataMoudel>(){

            override fun onSuccess(data: EmptyDataMoudel) {
                activity.goPay()
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }

        })
    }

}
