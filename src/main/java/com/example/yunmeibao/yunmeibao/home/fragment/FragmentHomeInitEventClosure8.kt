/*
 * Click handler that opens the news list screen with no login check, unlike the other home click
 * handlers.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View

import com.example.yunmeibao.yunmeibao.utils.Utils

object FragmentHomeInitEventClosure8 : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.goNext("/UI/NewsListActivity")
    }
}
