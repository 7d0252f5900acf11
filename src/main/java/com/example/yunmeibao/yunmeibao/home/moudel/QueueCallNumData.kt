/*
 * Combines three top-level queue strings with a list of QueueCallNum entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QueueCallNumData(val divernumber: String, val appointmentnum: String,val status: String,val appointQueueList:List<QueueCallNum>)
