/*
 * Wraps a response: code and msg strings plus a list of RuleData entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class RuleMoudel(
    val code: String,
    val `data`: List<RuleData>,
    val msg: String
)
