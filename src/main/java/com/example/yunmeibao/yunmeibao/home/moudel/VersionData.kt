/*
 * Holds app update details, all kept as strings, even size, the force flag and the version code.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class VersionData(
    val apkUrl: String,
    val size: String,
    val isForce: String,
    val versionName: String,
    val versionCode: String,
    val content: String
)
