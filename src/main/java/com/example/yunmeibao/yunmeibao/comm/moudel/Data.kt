/*
 * Pairs two MenuData lists, moreMenuList and myMenuList, in one immutable value.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

import com.example.yunmeibao.yunmeibao.home.moudel.MenuData

data class Data(
    val moreMenuList: List<MenuData>,
    val myMenuList: List<MenuData>
)
