/*
 * Holds one companyName string as an immutable data class value with generated equality and copy.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class companyListData(val companyName:String)
