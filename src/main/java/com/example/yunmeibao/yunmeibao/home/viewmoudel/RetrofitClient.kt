/*
 * A base URL and a separate top-level relative path constant.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

const val YUNMEIBAO_ERRORTSEAL = "/app/appointmentunloading/errorSealReporting"

object RetrofitClient {
    const val BASE_URL = "http://portal.company.example/"
}
