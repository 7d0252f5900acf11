/*
 * Pairs a count, held as a string, with its list of check warnings.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class CheckData(
    val count: String,
    val list: List<CheckWarning>
)
