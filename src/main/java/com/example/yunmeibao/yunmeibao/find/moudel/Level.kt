/*
 * Holds one level's score bounds and description as strings, and is Serializable so instances can
 * go through Java serialization.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

import java.io.Serializable

data class Level(
        val isCurrent:String,
        val max_score:String,
        val min_score:String,
        val describtion:String
):Serializable
