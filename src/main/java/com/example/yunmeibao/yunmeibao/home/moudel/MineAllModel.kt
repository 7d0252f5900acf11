/*
 * Response envelope pairing code and msg strings with a list of MineAllData.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class MineAllModel(

    val code: String,
    val data: List<MineAllData>,
    val msg: String
): Serializable
