package com.example.yunmeibao.yunmeibao.find.moudel

import java.io.Serializable

/**
 * Bundles two position lists and a type string; both element types are Serializable, which Java
 * serialization of the whole object needs.
 */
data class TravelCarData(val content1:List<TravelCarContent1>,val content2:List<TravelCarContent2>,val type:String):Serializable
