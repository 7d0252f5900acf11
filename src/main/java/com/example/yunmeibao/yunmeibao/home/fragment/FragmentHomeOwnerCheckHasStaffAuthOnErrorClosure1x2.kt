/*
 * Dialog button callback in which both the confirm and the cancel handler do nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.utils.PopUtils

class FragmentHomeOwnerCheckHasStaffAuthOnErrorClosure1x2: PopUtils.ClickButton {
    override fun clickCancle(cancle: String) {
    }

    override fun clickSure(sure: String) {
    }

}
