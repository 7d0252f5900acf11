/*
 * Pairs a response code and message with a single EnvironmentData payload.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class FindCarNumModel (
    val code: String,
    val data: EnvironmentData,
    val msg: String
): Serializable
