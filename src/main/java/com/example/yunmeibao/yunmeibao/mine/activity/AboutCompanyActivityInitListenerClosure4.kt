/*
 * Shared stateless click handler that routes to the web page screen with code 2, a title and an
 * empty URL.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils

internal  object AboutCompanyActivityInitListenerClosure4 : View.OnClickListener {
    override fun onClick(v: View?) {
        //跳转用户协议界面
        Utils.goWeb("/UI/WebActivity", 2, "星河用户协议", "")
    }
}
