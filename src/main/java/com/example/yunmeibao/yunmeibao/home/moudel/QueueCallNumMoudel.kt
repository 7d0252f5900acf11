/*
 * Envelope pairing code and msg strings with a single QueueCallNumData payload.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QueueCallNumMoudel(val code: String, val data: QueueCallNumData, val msg: String)
