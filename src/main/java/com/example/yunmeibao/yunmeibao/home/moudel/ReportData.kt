/*
 * Holds seven string fields; only inFacNum can be reassigned after construction.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ReportData(var inFacNum: String, val poundCar: String, val poundTons: String, val money: String, val appointTons: String, val supplyCar: String, val appointCar: String)
