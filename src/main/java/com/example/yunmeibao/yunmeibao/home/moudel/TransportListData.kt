/*
 * Wraps a single read-only commisionVenderName string; not Serializable, unlike TransportData.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class TransportListData(
        val commisionVenderName: String
)
