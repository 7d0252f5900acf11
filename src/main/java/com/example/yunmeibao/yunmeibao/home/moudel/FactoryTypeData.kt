/*
 * Holds one typed entry with a label, value, parent id, sort key and audit fields, all as non-null
 * strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class FactoryTypeData(
    val createBy: String,
    val createDate: String,
    val delFlag: String,
    val description: String,
    val icon: String,
    val id: String,
    val label: String,
    val parentId: String,
    val remarks: String,
    val sort: String,
    val type: String,
    val updateBy: String,
    val updateDate: String,
    val value: String
)
