/*
 * Clears the app cache on a background thread when clicked, then, only if clearing succeeded,
 * posts back to the UI thread to toast and show the recomputed cache size in the activity's cache
 * text view.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.view.View
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.DataCleanUtils
import com.example.yunmeibao.yunmeibao.utils.Utils

internal class AboutCompanyActivityInitListenerClosure2(private val activity: AboutCompanyActivity) :  View.OnClickListener{
    override fun onClick(v: View?) {
        Utils.ToastNewShort("正在清理,请稍等...")
        Thread(Runnable {
            activity.isClear = DataCleanUtils.clearAllCache(activity.mContext)
            val clearOver = DataCleanUtils.getTotalCacheSize(activity.mContext)
            if (activity.isClear) {
                // View updates must run on the UI thread; nothing is shown when clearing fails.
                activity.runOnUiThread(Runnable {
                    Utils.ToastNewShort("清除成功")
                    val textView = activity.findViewById<TextView>(R.id.relay_company_clear_cache)
                    textView.text = clearOver
                })

            }
        }).start()
    }
}
