/*
 * Describes one card entry with seven non-null read-only strings, including id and cardno.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class Bank(
    val background: String,
    val cardname: String,
    val cardno: String,
    val icon: String,
    val id: String,
    val openbank: String,
    val subbranch: String
)
