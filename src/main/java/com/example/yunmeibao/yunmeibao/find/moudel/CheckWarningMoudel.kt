/*
 * Carries a code string, a message and a CheckData payload together.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * Being a data class, equality compares all three fields.
 */
data class CheckWarningMoudel(
    val code: String,
    val msg: String,
    val data: CheckData
)
