/*
 * One page of questions, plus the total number of pages.
 */
package com.example.yunmeibao.yunmeibao.customer.moudel

data class MoreQuestionData(
    val content: List<MoreQuestionContent>,
    val totalPages: Int
)
