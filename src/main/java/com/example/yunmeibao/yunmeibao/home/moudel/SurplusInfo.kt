/*
 * Pairs a surplusCount with a cardId, both kept as Strings rather than numbers.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SurplusInfo (
        val surplusCount: String,
        val cardId: String
    )
