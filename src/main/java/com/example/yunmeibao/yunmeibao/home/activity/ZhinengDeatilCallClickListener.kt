/*
 * Asks for confirmation before dialing the phone number held by the activity's zhinengData.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class ZhinengDeatilCallClickListener(val activity: ZhinengDeatilActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes itself to the confirm listener, which reaches the activity and its number through
        // it.
        PopUtils.popDialog(activity.getMContext(), "温馨提示","确定拨打电话 ${activity.zhinengData?.mobile}", "取消","确定", true,
            ZhinengDeatilCallConfirmListener(this))
    }
}
