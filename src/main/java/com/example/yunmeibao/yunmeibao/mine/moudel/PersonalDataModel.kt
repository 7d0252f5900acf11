/*
 * Carries a code, one Data payload and a message; because it declares Serializable, the nested
 * Data must also be Serializable for Java serialization to succeed.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

data class PersonalDataModel(val code: String, val data: Data, val msg: String) : Serializable
