/*
 * Click listener that opens the search screen when Utils.checkLogin() is true and otherwise sends
 * the user to the login screen.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils

internal object FragmentHomeOwnerInitEventClosure17 : View.OnClickListener {
    override fun onClick(view: View) {
        if (Utils.checkLogin()) {
            Utils.goNext("/UI/SearchActivity")
        } else {
            Utils.goNext("/UI/LoginActivity")
        }
    }

}
