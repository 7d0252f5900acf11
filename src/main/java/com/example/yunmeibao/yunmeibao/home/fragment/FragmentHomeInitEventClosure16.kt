/*
 * Click handler that opens the customer service screen for a logged-in user and the login screen
 * otherwise.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View

import com.example.yunmeibao.yunmeibao.utils.Utils

object FragmentHomeInitEventClosure16 : View.OnClickListener {
    override fun onClick(v: View?) {
        if (Utils.checkLogin()) Utils.goNext("/UI/CustomerServiceActivity") else Utils.goNext(
            "/UI/LoginActivity"
        )
    }
}
