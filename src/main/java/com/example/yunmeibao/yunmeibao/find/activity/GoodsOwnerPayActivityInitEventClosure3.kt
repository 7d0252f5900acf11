/*
 * A stateless singleton click listener that ignores the clicked view and calls Utils.goWeb with
 * "/UI/WebActivity", 6, WebUrl.code_6_title and an empty string.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl

internal object GoodsOwnerPayActivityInitEventClosure3 : View.OnClickListener {

    override fun onClick(v: View?) {

        Utils.goWeb("/UI/WebActivity", 6, WebUrl.code_6_title, "")

    }

}
