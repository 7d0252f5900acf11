/*
 * Immutable, Serializable record of five non-null Strings; data-class equality compares all five
 * fields.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data class DataBean(
        val parentName: String,
        val phone: String,
        val loginNumParent: String,
        val userId: String,
        val parentId: String) : Serializable{
}
