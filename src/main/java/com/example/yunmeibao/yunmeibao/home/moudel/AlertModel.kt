/*
 * Wraps one AlertData with a response code and message string.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class AlertModel (
    var code :String,
    val data :AlertData,
    var msg : String
)
