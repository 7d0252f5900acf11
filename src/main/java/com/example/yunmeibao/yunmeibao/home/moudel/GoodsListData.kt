/*
 * Holds one goods entry with every value kept as a String, including price, flags and dates, so
 * any numeric or date parsing is left to callers.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Implementing Serializable lets instances pass through Java object serialization.
 */
data class GoodsListData (
	val vendername: String,
	val venderCoord: String,
	val good_price: String,
	val del_flag: String,
	val venderAddress: String,
	val type_id: String,
	val typeName: String,
	val venderId: String,
	val pic: String,
	val update_date: String,
	val vender_id: String,
	val create_by: String,
	val order_times: String,
	val id: String,
	val on_shelf: String,
	val good_name: String,
	val create_date: String,
	val update_by: String
): Serializable
