/*
 * Holds a date and a sign type as plain strings, and is Serializable so Java object serialization
 * can carry it.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

import java.io.Serializable

data class Sign(val date:String,val signType:String):Serializable
