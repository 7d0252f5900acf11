/*
 * Click listener that opens the news list screen on every click, without the login check that the
 * search and Zhineng listeners make.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils

internal object FragmentHomeOwnerInitEventClosure8 : View.OnClickListener {
    override fun onClick(view: View) {
        Utils.goNext("/UI/NewsListActivity")
    }

}
