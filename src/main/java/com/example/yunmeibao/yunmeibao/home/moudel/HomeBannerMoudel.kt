/*
 * Pairs code and msg Strings with a list of HomeBannerData entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class HomeBannerMoudel(
        val code: String,
        val data: List<HomeBannerData>,
        val msg: String
)
