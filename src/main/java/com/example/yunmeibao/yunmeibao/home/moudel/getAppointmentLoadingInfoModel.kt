/*
 * Bundles reassignable code and msg strings with a single LoadingInfoData value that cannot be
 * reassigned.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class getAppointmentLoadingInfoModel(var code:String, val data:LoadingInfoData, var msg:String)
