/*
 * Holds four mutable nullable string fields, each null until a caller assigns it.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

class TestModel {
    var carMum:String? = null
    var driverName:String? = null
    var driverPhone:String? = null
    var driverCurrent:String? = null
}
