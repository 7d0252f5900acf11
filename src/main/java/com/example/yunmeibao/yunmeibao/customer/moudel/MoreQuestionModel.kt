/*
 * Response wrapper whose data holds one page of questions and the page count.
 */
package com.example.yunmeibao.yunmeibao.customer.moudel

data class MoreQuestionModel(
    val code: String,
    val msg: String,
    val data: MoreQuestionData
)
