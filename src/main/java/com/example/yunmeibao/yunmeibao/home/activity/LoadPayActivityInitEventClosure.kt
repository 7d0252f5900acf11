/*
 * Click listener that ignores the clicked view and calls Utils.goWeb with a fixed route, code 6
 * and its matching title.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl

internal object LoadPayActivityInitEventClosure : View.OnClickListener {
    override fun onClick(view: View?) {
        Utils.goWeb("/UI/WebActivity", 6, WebUrl.code_6_title, "")
    }
}
