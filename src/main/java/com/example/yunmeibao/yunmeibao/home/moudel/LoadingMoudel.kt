/*
 * Wraps a code, a message and a list of Loading entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Only msg is var; serializing needs each Loading element serializable.
 */
data class LoadingMoudel(
    val code: String,
    var msg: String,
    val data: List<Loading>
):Serializable
