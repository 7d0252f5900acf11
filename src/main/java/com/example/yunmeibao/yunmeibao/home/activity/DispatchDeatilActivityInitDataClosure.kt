/*
 * Permission callback that shows a long toast saying location permission was refused whenever not
 * every requested permission was granted.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.callback.RequestCallback

object DispatchDeatilActivityInitDataClosure :RequestCallback{
    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
        if (!allGranted){
            Utils.ToastNewLong("您拒绝了定位权限")
        }
    }

}
