/*
 * Holds one venderName string as an immutable data class value with generated equality and copy.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class venderListData(val venderName:String)
