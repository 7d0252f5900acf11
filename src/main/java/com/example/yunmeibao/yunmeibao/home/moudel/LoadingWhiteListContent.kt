/*
 * Holds one record of eleven read-only string properties, with equals, hashCode and copy generated
 * from all of them.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class LoadingWhiteListContent(
        val createBy: String,
        val createDate: String,
        val delFlag: String,
        val driverNum: String,
        val forcastPhoneNum: String,
        val id: String,
        val remarks: String,
        val updateBy: String,
        val updateDate: String,
        val venderId: String,
        val venderName: String
)
