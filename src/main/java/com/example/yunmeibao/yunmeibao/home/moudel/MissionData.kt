/*
 * Five read-only strings plus img_id, the only field that can be reassigned.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class MissionData(

    val tv1: String,
    val tv2: String,
    val tv3: String,
    val tv4: String,
    val bt: String,
    var img_id : Int

)
