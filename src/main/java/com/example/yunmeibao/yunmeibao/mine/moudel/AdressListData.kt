/*
 * Describes one address entry entirely as immutable strings.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

/**
 * Implements Serializable, so instances can go through Java serialization; lat and lng are strings
 * and need parsing for numeric use.
 */
data class AdressListData(
	val id : String,
	val userId : String,
	val linkPerson : String,
	val linkMobile : String,
	val companyName : String,
	val address : String,
	val lat : String,
	val lng : String,
	val province : String,
	val city : String,
	val district : String,
	val defaultFlag : String,
	val delFlag : String,
	val createDate : String,
	val createBy : String,
	val updateDate : String,
	val updateBy : String
):Serializable
