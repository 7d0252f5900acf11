/*
 * Holds a freight account and bank card as serializable strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class BillInfoDate(
    val freightAccount: String,
    val bankCard: String
):Serializable
