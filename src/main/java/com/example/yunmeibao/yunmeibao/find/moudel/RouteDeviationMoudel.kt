package com.example.yunmeibao.yunmeibao.find.moudel

//路线偏离车辆列表
data class RouteDeviationMoudel(
    val code: String,
    val msg: String,
    val data: List<TravelCar>
)
