/*
 * Holds a searchDefault string alongside lists of MenuList and SearchHistory entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class Search2Data(
    val searchDefault: String,
    val menuList: List<MenuList>,
    val searchHistory: List<SearchHistory>
)
