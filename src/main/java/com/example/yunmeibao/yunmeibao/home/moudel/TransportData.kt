/*
 * Holds one transport record; Serializable lets whole records pass through Java serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Every field is a read-only, non-null String; startDate, endDate and venderCoord stay unparsed
 * text.
 */
data class TransportData(
        val venderName: String,
        val venderAddress: String,
        val createDate: String,
        val goodsName: String,
        val companyName: String,
        val startDate: String,
        val endDate: String,
        val venderCoord: String,
        val forecasterMobile: String,
        val dispatchId: String,
        val id: String,
        val commisionVenderName: String,
        val updateBy: String,
        val createBy: String,
        val unloadingAddress: String
) : Serializable
