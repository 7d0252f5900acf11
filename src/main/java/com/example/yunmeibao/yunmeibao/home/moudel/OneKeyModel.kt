/*
 * Pairs one OneKeyData payload with code and msg strings; only code and msg can be reassigned.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class OneKeyModel(
        var code: String,
        val data: OneKeyData,
        var msg: String,
)
