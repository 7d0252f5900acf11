/*
 * Stateless click listener that, whatever view is clicked, navigates through ARouter to the
 * "/UI/CarListActivity" route.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object FragmentMineInitListenerClosure4 : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance()
            .build("/UI/CarListActivity")
            .navigation()
    }
}
