/*
 * One serializable loading record; all six fields, even the date, are non-null strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class GaoLoadingData(
    val id: String,
    val carNums: String,
    val date: String,
    val venderName: String,
    val commissionVenderName: String,
    val goodName: String
) : Serializable
