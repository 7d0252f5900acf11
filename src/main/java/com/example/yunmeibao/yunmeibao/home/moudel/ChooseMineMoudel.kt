/*
 * Response wrapping one ChooseMine with a code and message.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ChooseMineMoudel(
val code:String,
val msg:String,
val data:ChooseMine
)
