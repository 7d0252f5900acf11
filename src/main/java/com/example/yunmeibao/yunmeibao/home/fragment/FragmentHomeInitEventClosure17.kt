/*
 * Click handler that routes a logged-in user to the search screen and anyone else to login.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View

import com.example.yunmeibao.yunmeibao.utils.Utils

object FragmentHomeInitEventClosure17 : View.OnClickListener {
    override fun onClick(v: View?) {
        if (Utils.checkLogin()) Utils.goNext("/UI/SearchActivity") else Utils.goNext("/UI/LoginActivity")
    }
}
