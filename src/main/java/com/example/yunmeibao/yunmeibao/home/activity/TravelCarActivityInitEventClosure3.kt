/*
 * Click handler that opens the query-history screen by its route path.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View

import com.example.yunmeibao.yunmeibao.utils.Utils

// 查询历史
internal object TravelCarActivityInitEventClosure3 : View.OnClickListener {
    override fun onClick(view: View?) {
        Utils.goNext("/UI/TravelHistoryActivity")
    }
}
