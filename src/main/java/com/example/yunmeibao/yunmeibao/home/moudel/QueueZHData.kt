/*
 * Holds one record with read-only string fields plus the incoming flag, and is Serializable for
 * Java object serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class QueueZHData(
    val recordId: String,
    val divernumber: String,
    val incoming: Boolean,
    val createDate: String,
    val vendername: String,
    val companyName: String,
    val loadingDate: String,
    val appointmentproduct: String
): Serializable
