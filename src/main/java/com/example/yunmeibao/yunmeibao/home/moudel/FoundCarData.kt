/*
 * Serializable vehicle-and-driver row read by FoundCarAdapter, where status decides whether the
 * mobile number is masked.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class FoundCarData(val vehicletype: String,
                        val divernumber: String, val drivername: String,
                        val count: String, val mobile: String,
                        val status: String) : Serializable
