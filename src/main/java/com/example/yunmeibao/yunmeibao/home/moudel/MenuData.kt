/*
 * Menu entry with per-platform links; img_id is mutable and can be set after construction.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class MenuData(
    val android_link: String,
    val id: String,
    val ios_link: String,
    val menu_icon: String,
    val menu_name: String,
    val menu_sort: String,

    var img_id : Int
)
