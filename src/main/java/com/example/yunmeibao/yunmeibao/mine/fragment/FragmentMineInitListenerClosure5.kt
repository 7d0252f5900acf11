/*
 * Stateless click listener that, whatever view is clicked, navigates through ARouter to the
 * "/UI/CustomerServiceActivity" route.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object FragmentMineInitListenerClosure5 : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance()
            .build("/UI/CustomerServiceActivity")
            .navigation()
    }

}
