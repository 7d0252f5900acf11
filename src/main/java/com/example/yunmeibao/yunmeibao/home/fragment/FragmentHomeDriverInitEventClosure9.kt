/*
 * A click handler that opens ZhinengActivity for a logged-in user and LoginActivity for everyone
 * else.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils

internal object FragmentHomeDriverInitEventClosure9 : View.OnClickListener {
    override fun onClick(v: View?) {
        if (Utils.checkLogin()) {
            Utils.goNext("/UI/ZhinengActivity")
        } else {
            Utils.goNext("/UI/LoginActivity")
        }
    }
}
