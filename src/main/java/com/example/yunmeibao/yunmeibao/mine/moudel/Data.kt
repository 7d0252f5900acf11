/*
 * Holds one record of twenty-one string properties as an immutable data class with generated
 * equals, hashCode and copy; Serializable allows Java object serialization.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

/**
 * Every parameter is non-null with no default, so Kotlin callers must pass all of them. Reordering
 * the parameters changes the componentN order used in destructuring.
 */
data class Data(
    val congyeCardNum: String,
    val congyeName: String,
    val congyePic: String,
    val congyeStatus: String,
    val drivingType: String,
    val expirationDate: String,
    val idCard: String,
    val idCardBack: String,
    val idCardFront: String,
    val idCardStatus: String,
    val issueDate: String,
    val jiashiCardNum: String,
    val jiashiName: String,
    val jiashiPic: String,
    val jiashiStatus: String,
    val phone: String,
    val photo: String,
    val realName: String,
    val sex: String,
    val validityPeriod: String,
    val backJiashiPic:String
):Serializable
