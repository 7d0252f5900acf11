/*
 * Immutable appointment record with all String fields plus a ButtonC list. Unlike Loading and
 * Unloading, it implements neither Parcelable nor Serializable, so it cannot be put into a Bundle
 * as it stands.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class CurrentAppointData(
        val appointmentnum: String,
        val platenum: String,
        val venderId: String,
        val venderName: String,
        val venderCoord: String,
        val companyName: String,
        val mine: String,
        val appointmnetProduct: String,
        val appointmentdate: String,
        val tons: String,
        val unloadtons: String,
        val location: String,
        val picture: String,
        val remark: String,
        val num: String,
        val status: String,
        val queueStatus: String,
        val queueRemark: String,
        val buttons: List<ButtonC>
)
