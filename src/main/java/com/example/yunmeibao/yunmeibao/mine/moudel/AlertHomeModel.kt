/*
 * Pairs code and msg strings with one AlertHomeData; only data is read-only.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class AlertHomeModel(
  var code: String,
  val data: AlertHomeData,
  var msg: String
)
