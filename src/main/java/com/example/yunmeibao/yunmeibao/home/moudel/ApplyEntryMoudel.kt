/*
 * Carries a success flag, an error code string and a message.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ApplyEntryMoudel(val success:Boolean,
                            var errorCode:String,
                            val msg :String
)
