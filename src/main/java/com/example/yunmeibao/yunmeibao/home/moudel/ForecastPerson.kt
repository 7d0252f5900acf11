/*
 * Serializable record of one forecast person entry, with audit fields, contact details, vendor and
 * company identifiers, a mineral name and a type, all held as strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class ForecastPerson(val id: String, val createBy: String, val createDate: String, val updateBy: String,
                          val updateDate: String, val remarks: String, val delFlag: String, val name: String,
                          val phonenumber: String, val venderid: String, val vendername: String,
                          val companyid: String, val companyname: String, val mineralName: String,
                          val type: String) : Serializable {
}
