/*
 * Envelope holding code and msg strings around a MissionData list; not Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class MissionModel(

    val code: String,
    val data: List<MissionData>,
    val msg: String

)
