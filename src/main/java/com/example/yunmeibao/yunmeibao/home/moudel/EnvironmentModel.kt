/*
 * Wraps a list of EnvironmentData records with a code and a message string.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class EnvironmentModel(
    var code: String,
    val data: List<EnvironmentData>,
    var msg: String
)
