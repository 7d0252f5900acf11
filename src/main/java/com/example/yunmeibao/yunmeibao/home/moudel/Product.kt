/*
 * Holds the appointmentproduct and carcount values, both stored as strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class Product(
    val appointmentproduct: String,
    val carcount: String
): Serializable{

}
