/*
 * Holds one introduction entry: record bookkeeping fields, title, intro text, ico, icoName and a
 * video address.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * All twelve fields are non-null Strings, dates and flags included.
 */
data class IntroductionData (
        val id  :String,
        val createBy :String,
        val createDate :String,
        val updateBy :String,
        val updateDate :String,
        val remarks :String,
        val delFlag :String,
        val title :String,
        val intro  :String,
        val ico  :String,
        val icoName :String,
        val videoUrl :String

):Serializable {
}
