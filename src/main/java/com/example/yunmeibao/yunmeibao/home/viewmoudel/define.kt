/*
 * USER_ID matches the MMKV key the fragments read. The paths end in "userId=", so the id value is
 * appended after them.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

/**
 * 排队接口地址与MMKV键
 */
object define {
    const val URL = "url"
    const val USER_ID = "user_id"
    const val QUEUE_SIGN_IN = "/ymbAppointmentQueue/checkInDetail?userId="
    const val QUEUE_DETAIL_HIDDEN = "/ymbAppointmentQueue/hiddenNav?userId="
}
