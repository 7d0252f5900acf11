/*
 * Immutable, Serializable queue record whose seven fields are Strings, except incoming, the only
 * Boolean, so it can be passed through Java serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class QueueData(
    val recordId: String,
    val divernumber: String,
    val incoming: Boolean,
    val createDate: String,
    val venderName: String,
    val mines: String,
    val appointmentDate: String,
    val appointmentProduct: String): Serializable
