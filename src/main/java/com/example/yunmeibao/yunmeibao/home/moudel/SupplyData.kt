/*
 * Holds only an invoiceSwitch value as a String; unlike most neighbours, not Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SupplyData (
    val invoiceSwitch: String
)
