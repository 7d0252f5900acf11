/*
 * Serializable response pairing a code and message with a single CardData.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class CardMoudel(
val code:String,
val data: CardData,
val msg:String
):Serializable
