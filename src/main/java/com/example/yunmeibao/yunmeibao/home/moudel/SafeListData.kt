/*
 * Holds one question with its content, four answer strings and rightAnswers; every field is fixed
 * except isTrue, a var that can be reassigned after construction.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class SafeListData(
    val id: String,
    val venderId: String,
    val type: String,
    val venderName: String,
    val content: String,
    val answer1: String,
    val answer2: String,
    val answer3: String,
    val answer4: String,
    val rightAnswers: String,
    val createDate: String,
    var isTrue: String
) : Serializable
