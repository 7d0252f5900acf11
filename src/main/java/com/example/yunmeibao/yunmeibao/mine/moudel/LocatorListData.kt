/*
 * Holds one device record as twenty String properties, none nullable or defaulted, so each must be
 * given when an instance is built; even dates, flags and status stay unparsed strings.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class LocatorListData(
    val vendername: String,
    val updateDate: String,
    val code: String,
    val drivername: String,
    val venderid: String,
    val factoryTime: String,
    val imsi: String,
    val delFlag: String,
    val deviceid: String,
    val createBy: String,
    val expireTime: String,
    val appname: String,
    val updateBy: String,
    val driverphone: String,
    val devicename: String,
    val id: String,
    val remarks: String,
    val customerno: String,
    val createDate: String,
    val status: String
)
