/*
 * Wraps a list of HomeNewsData with code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class HomeNewsMoudel(
    val code: String,
    val `data`: List<HomeNewsData>,
    val msg: String
)
