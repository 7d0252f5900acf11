/*
 * Wraps a list of Car records in the userList property.
 */
package com.example.yunmeibao.yunmeibao.car.moudel

data class CarData(val userList: List<Car>)
