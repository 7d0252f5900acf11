/*
 * Wraps one CheckPhoneDataBean; code and msg stay reassignable, data does not.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data class CheckPhoneModel(
       var code: String,
       val data: CheckPhoneDataBean,
       var msg: String)
