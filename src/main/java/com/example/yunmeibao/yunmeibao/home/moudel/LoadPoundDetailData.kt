/*
 * Holds one pound record's vehicle, product, party and timing fields as plain strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Gross, tare and net weights stay strings, so arithmetic on them needs parsing first;
 * Serializable permits Java serialization.
 */
data class LoadPoundDetailData(
    val serialNumber: String,
    val platenum: String,
    val appointmentProduct: String,
    val grossWeight: String,
    val tare: String,
    val netWeight: String,
    val companyName: String,
    val venderName: String,
    val poundTime: String,
    val tareTime: String,
    val roughTime: String
) : Serializable
