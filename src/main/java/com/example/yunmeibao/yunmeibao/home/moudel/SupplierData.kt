/*
 * Serializable record of one supplier entry; all fifteen fields, dates, delFlag and type included,
 * are non-null Strings held as received, with no parsing or validation.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class SupplierData(
    val companyid: String,
    val companyname: String,
    val createBy: String,
    val createDate: String,
    val delFlag: String,
    val id: String,
    val mineralName: String,
    val name: String,
    val phonenumber: String,
    val remarks: String,
    val type: String,
    val updateBy: String,
    val updateDate: String,
    val venderid: String,
    val vendername: String
):Serializable
