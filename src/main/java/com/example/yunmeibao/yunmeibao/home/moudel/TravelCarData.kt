/*
 * Combines content1 and content2 lists with type and money strings, all serialized together.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class TravelCarData(
        val content1: List<TravelCarContent1>,
        val content2: List<TravelCarContent2>,
        val type: String,
        val money: String
) : Serializable
