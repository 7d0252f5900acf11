/*
 * Pairs a code and message with one PoundContent payload.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Here code and msg are var, while data stays fixed.
 */
data class CreatePoundMoudel(var code:String,var msg:String,val data:PoundContent): Serializable
