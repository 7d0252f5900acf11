/*
 * Holds one driver's ids, plate, phone, name and status as strings, plus a mutable selection flag.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

/**
 * isChoose defaults to false and, being a constructor property, takes part in equals and hashCode,
 * so toggling it changes equality.
 */
data  class DriversData (var isChoose:Boolean=false,val id:String,val createTime:String
                         ,val updateTime:String,val parentId:String,val plateNum:String,val driverPhone:String,val driverName:String
                         ,val status:String):Serializable
