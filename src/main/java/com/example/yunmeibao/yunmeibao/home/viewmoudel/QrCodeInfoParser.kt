/*
 * Parses the QR code info reply into a QrCodeMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeMoudel
import rxhttp.wrapper.parse.SimpleParser

class QrCodeInfoParser : SimpleParser<QrCodeMoudel>() {
}
