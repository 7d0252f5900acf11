/*
 * Mutable holder for a question's title, three answer strings and answer fields.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QuestionMoudel(
    var title:String,
    var anwser1:String,
    var anwser2:String,
    var anwser3:String,
    var trueAnwser:String,
    var isTrue:String
)
