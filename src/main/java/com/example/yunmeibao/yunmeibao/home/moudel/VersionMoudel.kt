/*
 * Wraps one VersionData with a response code and message, both plain strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class VersionMoudel(
    val code: String,
    val data: VersionData,
    val msg: String
)
