/*
 * Envelope around a MineData list; code and msg are reassignable, data is not.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class MineModel(

    var code: String,
    val data: List<MineData>,
    var msg: String

)
