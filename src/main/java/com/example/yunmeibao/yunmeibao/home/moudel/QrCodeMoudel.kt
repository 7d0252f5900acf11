/*
 * Wraps one QrCode with a response code and message, and is not Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QrCodeMoudel(val code: String, val msg: String, val data: QrCode) {

}
