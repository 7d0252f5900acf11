/*
 * Sends a score record for the stored user id through the activity's view model and opens the
 * score dialog only on success; errors are ignored, so no dialog appears.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

import java.util.HashMap

internal class SimulationActivityInitDataConvertClosure1x6(private val adapter: SimulationActivityInitDataClosure) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val map = HashMap<String, String>()
        // When no user_id is stored, an empty string is the default, and appending "" turns the
        // nullable result into a String.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        adapter.activity.viewModel.scoreRecord(map, object :
            AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                adapter.activity.showPop()
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }
}
