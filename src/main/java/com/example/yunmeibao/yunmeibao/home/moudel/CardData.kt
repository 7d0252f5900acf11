/*
 * Wraps the shipper membership record; Java serialization of this object also needs ShipData to be
 * Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class CardData(
    val shipperVip: ShipData// 会员信息
) : Serializable
