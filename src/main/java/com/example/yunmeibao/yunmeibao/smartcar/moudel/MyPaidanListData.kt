/*
 * Holds one task record: the loading and unloading parties, their contacts and addresses, product
 * price, volume and weight, the status and the task count. Every field is an immutable String,
 * numbers and dates included.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

/**
 * Serializable lets whole records be written with Java serialization, and as a data class,
 * equality compares all twenty-five fields.
 */
data class MyPaidanListData(
    val id: String,
    val createTime: String,
    val updateTime: String,
    val handlers: String,
    val taskType: String,
    val venderUsername: String,
    val venderName: String,
    val commissionVenderUsername: String,
    val commissionVenderName: String,
    val status: String,
    val loadDate: String,
    val loadCompany: String,
    val loadContacts: String,
    val loadContactsPhone: String,
    val loadAddr: String,
    val unloadAddr: String,
    val unloadCompany: String,
    val unloadContacts: String,
    val unloadContactsPhone: String,
    val product: String,
    val productPrice: String,
    val productVolume: String,
    val productWeight: String,
    val taskNum: String,
    val remark: String
): Serializable {
}
