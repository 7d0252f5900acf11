/*
 * Wraps one PoundListData page with a response code and message string.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class PoundListMoudel(var code: String, var msg: String, val data: PoundListData) :
    Serializable {

}
