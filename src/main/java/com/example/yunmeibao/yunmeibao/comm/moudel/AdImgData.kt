/*
 * Holds one advertisement picture entry: image link and name, sort order, display window, route
 * target and audit fields, all as strings.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class AdImgData(
    val createBy: String,
    val createDate: String,
    val endTime: String,
    val id: String,
    val pictureLink: String,
    val pictureName: String,
    val pictureSort: String,
    val platform: String,
    val remark: String,
    val routeLink: String,
    val routeType: String,
    val startTime: String,
    val type: String,
    val updateBy: String,
    val updateDate: String
)
