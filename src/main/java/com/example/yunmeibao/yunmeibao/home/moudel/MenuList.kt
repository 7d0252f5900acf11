/*
 * Menu entry with links, sort value and audit fields; it is Serializable, so instances can go
 * through Java object serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class MenuList(
    val id: String,
    val menuName: String,
    val menuIcon: String,
    val androidLink: String,
    val iosLink: String,
    val menuSort: String,
    val createBy: String,
    val createDate: String,
    val updateBy: String,
    val updateDate: String,
    val type: String
) : Serializable
