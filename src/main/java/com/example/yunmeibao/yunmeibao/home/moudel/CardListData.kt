/*
 * Serializable record of a start date, end date and status, all strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class CardListData(
        val end_date: String,
        val start_date: String,
        val status: String
):Serializable
