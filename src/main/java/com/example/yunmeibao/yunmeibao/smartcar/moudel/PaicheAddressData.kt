/*
 * Holds one page of address records with its paging counters (total, size, current, pages), all
 * kept as strings.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data class PaicheAddressData(
    val total: String,
    val size: String,
    val current: String,
    val pages: String,
    val records: List<RecordsBean>,
) : Serializable
