/*
 * Handles the two buttons of the axle dialog. Cancel closes it. Confirm needs a selected axle,
 * then saves it for the tapped plate through the view model. On success it re-runs checkCarnum for
 * the same row, so the normal check continues.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentLoadingViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class AxleChooseDialogListener(val owner:AppointmentLoadingActivityInitEventClosure11,val content:MultiLineChooseLayout,val position:Int):CustomDialog.OnCustomDialogItemClickListener {
    override fun OnCustomDialogItemClick(customDialog: CustomDialog?, view: View?) {
        when (view!!.id) {
            R.id.tv_text_cancle -> customDialog!!.dismiss()
            R.id.tv_text_sure -> {
                // A selectedIndex of -1 means nothing is chosen, so a toast is shown and the
                // dialog stays open.
                if (content.selectedIndex==-1){
                    Utils.ToastNewShort("请选择车轴属性")
                }else{
                    var params=HashMap<String,String>()
                    val kv= MMKV.defaultMMKV()
                    // When no user id is stored, the stored lookup falls back to "", and appending
                    // "" yields a non-null String for the map.
                    params["userId"]=kv.getString("user_id","")+""
                    params["platenum"]=owner.activity.carNumAdapter.data[position].divernumber
                    params["carAxle"]=content.getSelectedItemText()
                    (owner.activity.viewModel as AppointmentLoadingViewModel).saveCarAxle(params,object :AndCallBackImp<EmptyDataMoudel>(){
                        override fun onSuccess(data: EmptyDataMoudel) {
                            owner.activity.checkCarnum(position)
                        }

                        override fun onError(data: EmptyDataMoudel) {

                        }
                    })

                    // The dialog closes as soon as the request is sent, without waiting for its
                    // result.
                    customDialog!!.dismiss()
                }
            }
        }
    }
}
