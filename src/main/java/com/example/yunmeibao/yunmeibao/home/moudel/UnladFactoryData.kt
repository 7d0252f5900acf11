/*
 * Holds an id and vendername, with equality and hashing over both fields.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class  UnladFactoryData(val id:String,val vendername:String):Serializable{
}
