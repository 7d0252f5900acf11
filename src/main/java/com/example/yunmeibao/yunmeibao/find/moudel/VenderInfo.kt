package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * Wraps one coord string; as a data class it gets value-based equals, hashCode and copy.
 */
data class VenderInfo(val coord:String)
