/*
 * Handles a popup's two buttons: confirming opens the personal homepage screen with currentType
 * set to 1, and cancelling does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class FragmentHomeCheckHasStaffAuthOnErrorClosure1x1 : PopUtils.ClickButton {
    /// 员工认证-去认证点击
    override fun clickSure(sure: String) {
        ARouter.getInstance().build("/UI/PersonalHomepageActivity").withInt("currentType", 1).navigation()
    }

    override fun clickCancle(cancle: String) {

    }
}
