/*
 * Groups four String fields, and equality and copy() cover all four values.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class EpidemicData(

    val sealAuth: String,
    val covidAuth: String,
    val realName: String,
    val realNameMsg: String
)
