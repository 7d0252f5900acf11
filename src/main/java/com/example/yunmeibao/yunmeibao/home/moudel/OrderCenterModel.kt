/*
 * Wraps a list of OrderCenterData records with code and msg strings; the list reference is
 * read-only.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class OrderCenterModel(
        var code: String,
        val data: List<OrderCenterData>,
        var msg: String
)
