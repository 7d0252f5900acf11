/*
 * Button handler for a PopUtils popup: confirming navigates through ARouter to
 * "/UI/LocatorActivity", cancelling does nothing, and neither uses its string argument.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class FragmentMineSetUserVisibleHintClosure internal constructor() : PopUtils.ClickButton {
        override fun clickSure(sure: String?) {
            ARouter.getInstance()
                .build("/UI/LocatorActivity")
                .navigation()
        }

        override fun clickCancle(cancle: String?) {
        }
    }
