/*
 * Wraps a list of IntroductionData with a code and msg string.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class IntroductionMoudel (
        val code :String,
        val data : List<IntroductionData>,
        val msg :String
)
