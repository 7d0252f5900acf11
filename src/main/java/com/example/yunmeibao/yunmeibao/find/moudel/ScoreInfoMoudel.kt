/*
 * Wraps one ScoreInfo in data with code and msg, and is marked Serializable like the ScoreInfo it
 * holds.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

import java.io.Serializable

data class ScoreInfoMoudel(
    val code: String,
    val data: ScoreInfo,
    val msg: String
):Serializable
