/*
 * Opens the bank card list screen through ARouter's path-based navigation on every click.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object PersonalHomepageActivitySetListenerClosure7 : View.OnClickListener {

    override fun onClick(v: View?) {
        ARouter.getInstance().build("/UI/BankCardListActivity").navigation()
    }
}
