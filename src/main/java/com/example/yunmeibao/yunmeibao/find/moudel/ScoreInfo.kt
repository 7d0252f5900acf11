package com.example.yunmeibao.yunmeibao.find.moudel

import java.io.Serializable

//知豆信息
data class ScoreInfo(
    val continuityCount: String,
    val signList: MutableList<Sign>,
    val score: String,
    val phone: String,
    val level: String,
    val levelList: List<Level>,
    val realityName: String
) :Serializable
