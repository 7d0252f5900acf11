/*
 * Immutable, Serializable record holding phone, name and id as non-null Strings.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data class CheckPhoneDataBean(
        val phone: String,
        val name: String,
        val id: String) : Serializable
