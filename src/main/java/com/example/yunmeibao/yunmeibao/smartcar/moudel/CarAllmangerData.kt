/*
 * Immutable record of eight non-null String fields; Serializable lets instances pass through Java
 * object serialization.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data class CarAllmangerData(
        val id: String,
        val createTime: String,
        val updateTime: String,
        val parentId: String,
        val userId: String,
        val contactName: String,
        val contactPhone: String,
        val fleetName: String ) : Serializable{
}
