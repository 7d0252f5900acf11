/*
 * Popup button handler whose confirm and cancel callbacks are both empty, so clicking either
 * button runs no code here.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.utils.PopUtils

class FragmentHomeCheckHasStaffAuthOnErrorClosure1x2 : PopUtils.ClickButton {
    //用于员工认证
    override fun clickCancle(cancle: String) {

    }

    override fun clickSure(sure: String) {

    }
}
