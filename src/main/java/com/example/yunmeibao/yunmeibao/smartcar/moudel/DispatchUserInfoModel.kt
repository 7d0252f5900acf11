/*
 * Wraps one DataBean; code and msg are var, data is fixed.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data class DispatchUserInfoModel(
        var code: String,
        val data: DataBean,
        var msg: String) {
}
