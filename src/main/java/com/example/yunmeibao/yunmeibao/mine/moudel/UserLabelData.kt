/*
 * Serializable record of four non-null label strings: other, driver, goodsOwner and gps.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

data class UserLabelData(val other: String,
                         val driver: String,
                         val goodsOwner: String,
                         val gps: String):Serializable
