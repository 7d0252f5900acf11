/*
 * Carries a single integer total, nested in the paged data object.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class LoadingWhiteListObjectMap(
    val total: Int
)
