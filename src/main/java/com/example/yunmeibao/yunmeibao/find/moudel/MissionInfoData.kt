/*
 * Holds profile, reward and authentication fields as strings; licenceAuth is the only var, so only
 * it can be reassigned.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class MissionInfoData(
    val headImg: String,
    val recharge:String,
    val bounty:String,
    val vip:String,
    val safetyQuestion:String,
    var licenceAuth:String,
    val idAuth:String
)
