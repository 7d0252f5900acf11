/*
 * Immutable record holding an id, an appointment number, eighteen separately named picture strings
 * (picOne to picEighteen), codeEnc and codeDec values, and creation and update dates.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Every property is a non-null String, and the generated equals, hashCode and copy cover all of
 * them.
 */
data class SealdetailData(
    val id: String,
    val appointmentNum: String,
    val picOne: String,
    val picTwo: String,
    val picThree: String,
    val picFour: String,
    val picFive: String,
    val picSix: String,
    val picSeven: String,
    val picEight: String,
    val picNine: String,
    val picTen: String,
    val picEleven: String,
    val picTwelve: String,
    val picThirteen: String,
    val picFourteen: String,
    val picFifteen: String,
    val picSixteen: String,
    val picSeventeen: String,
    val picEighteen: String,
    val codeEnc: String,
    val codeDec: String,
    val createDate: String,
    val updateDate: String
)
