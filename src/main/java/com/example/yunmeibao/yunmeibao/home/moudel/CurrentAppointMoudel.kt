/*
 * Wraps the current appointment with a code and message.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Not Serializable, unlike its sibling classes; only msg can be reassigned.
 */
data class CurrentAppointMoudel(
        val code: String,
        var msg: String,
        val data: CurrentAppointData
)
