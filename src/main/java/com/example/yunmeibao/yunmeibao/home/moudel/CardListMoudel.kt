/*
 * Serializable response pairing a code and message with a list of CardListData.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class CardListMoudel(
        val code: String,
        val data: List<CardListData>,
        val msg: String
):Serializable
