/*
 * Handles the two buttons of a PopUtils dialog: confirming opens PersonalHomepageActivity through
 * ARouter with the int extra currentType set to 1, and cancelling does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class FragmentHomeDriverCheckHasStaffAuthOnErrorClosure1x1 internal constructor() : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        ARouter.getInstance().build("/UI/PersonalHomepageActivity")
            .withInt("currentType", 1)
            .navigation()
    }

    override fun clickCancle(cancle: String?) {
    }
}
