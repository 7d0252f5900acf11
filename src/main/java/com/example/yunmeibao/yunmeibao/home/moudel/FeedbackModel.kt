/*
 * Wraps a response code and message around a list of FeedbackData records.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data  class FeedbackModel(


    var code: String,
    val data: List<FeedbackData>,
    var msg: String
)
