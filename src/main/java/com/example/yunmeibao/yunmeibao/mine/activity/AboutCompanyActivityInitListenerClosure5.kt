/*
 * Stateless click handler opening the privacy policy web page, passing code 1 and an empty URL.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils

internal object AboutCompanyActivityInitListenerClosure5 : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.goWeb("/UI/WebActivity", 1, "隐私政策", "")
    }
}
