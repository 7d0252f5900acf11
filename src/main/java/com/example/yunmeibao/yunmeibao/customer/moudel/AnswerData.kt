/*
 * Holds an answer record's title, type, answer and urlContent strings.
 */
package com.example.yunmeibao.yunmeibao.customer.moudel

data class AnswerData(
    val title: String,
    val type: String,
    val answer: String,
    val urlContent: String
)
