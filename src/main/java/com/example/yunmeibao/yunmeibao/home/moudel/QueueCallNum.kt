/*
 * Immutable queue entry of four strings; implements Serializable for Java serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class QueueCallNum(val divernumber: String, val appointmentProduct: String, val appointmentnum: String, val status: String): Serializable
