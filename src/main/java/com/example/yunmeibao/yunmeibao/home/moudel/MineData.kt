/*
 * Single-string immutable record; unlike MineAllData, it does not implement Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class MineData(

    val mineralname: String

)
