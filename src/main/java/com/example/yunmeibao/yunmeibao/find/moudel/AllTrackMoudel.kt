/*
 * Response envelope: status code and message wrapped around an AllTrack payload.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class AllTrackMoudel(
    val code: String,
    val msg: String,
    val data: AllTrack
)
