/*
 * Serializable record tying a taxPoint string to a userId and account.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class TaxPointDate(
    val taxPoint: String,
    val userId: String,
    val account: String
):Serializable
