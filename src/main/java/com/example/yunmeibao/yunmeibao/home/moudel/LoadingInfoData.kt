/*
 * Groups vendor, company, product and appointment fields, all stored as plain strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * As a data class, equality and hashCode cover all eight fields; Serializable permits Java
 * serialization.
 */
data class LoadingInfoData(
    val venderName: String,
    val phoneNumber: String,
    val companyName: String,
    val supplyNoticeId: String,
    val venderId: String,
    val appointmentProduct: String,
    val forcaster: String,
    val appointmentDate: String
): Serializable
