/*
 * Supplies a PopUtils.ClickButton whose sure and cancel callbacks both take no action.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.utils.PopUtils

class FragmentHomeDriverCheckHasStaffAuthOnErrorClosure1x2 internal constructor() : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
    }

    override fun clickCancle(cancle: String?) {
    }
}
