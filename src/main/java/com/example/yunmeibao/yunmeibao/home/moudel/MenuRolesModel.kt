/*
 * Wraps a response code, message and list of MenuData entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class MenuRolesModel(
    val code: String,
    val data: List<MenuData>,
    val msg: String
)
