/*
 * Click listener that opens the Zhineng screen when Utils.checkLogin() is true and otherwise sends
 * the user to the login screen.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils

internal object FragmentHomeOwnerInitEventClosure9 : View.OnClickListener {
    override fun onClick(view: View) {
        if (Utils.checkLogin()) {
            Utils.goNext("/UI/ZhinengActivity")
        } else {
            Utils.goNext("/UI/LoginActivity")
        }
    }

}
