/*
 * Holds four strings: a vendername and venderid, and a companyid and companyname.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class OwnerVip(
    val vendername: String,
    val venderid: String,
    val companyid: String,
    val companyname: String
)
