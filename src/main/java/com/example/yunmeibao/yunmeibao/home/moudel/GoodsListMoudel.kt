/*
 * Pairs a code and msg with a list of GoodsListData items.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class GoodsListMoudel (
	val code: String,
	val data: List<GoodsListData>,
	val msg: String
)
