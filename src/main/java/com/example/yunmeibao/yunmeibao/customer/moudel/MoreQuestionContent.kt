/*
 * One question with its answer; isOpen is the only mutable field.
 */
package com.example.yunmeibao.yunmeibao.customer.moudel

data class MoreQuestionContent(
    val id: String,
    val title: String,
    val answer: String,
    var isOpen: Boolean
)
