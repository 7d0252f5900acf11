/*
 * Holds RECORD, a fixed HTTP endpoint string exposed as a compile-time constant.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

object AppConfig {
    const val RECORD = "http://service.example//app/userOperate/operateRecord"
}
