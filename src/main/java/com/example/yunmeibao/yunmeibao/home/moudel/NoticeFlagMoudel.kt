/*
 * Pairs one NoticeFlagData with string code and message fields.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class NoticeFlagMoudel(
    val code: String,
    val data: NoticeFlagData,
    val msg: String
) {
}
