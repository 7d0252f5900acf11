package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * 司机信息界面我的预约车辆
 * */

data class AppointmentCarMoudel(val code:String, val msg:String, val data:List<AppointmentCar>)
