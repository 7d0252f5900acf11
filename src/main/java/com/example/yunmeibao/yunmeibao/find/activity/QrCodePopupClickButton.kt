/*
 * Button handler for the QR code picture popup; both its confirm and cancel actions do nothing.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * 提单管理页面二维码单击响应
 */
internal class QrCodePopupClickButton : PopUtils.ClickButton {

    override fun clickSure(sure: String?) {

    }

    override fun clickCancle(cancle: String?) {

    }
}
