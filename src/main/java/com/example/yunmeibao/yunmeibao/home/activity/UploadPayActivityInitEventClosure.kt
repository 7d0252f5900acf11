/*
 * Click handler that opens the in-app web page for entry 6 with its configured title and an empty
 * URL argument.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl

/**
 * @desction: 点击打开网页说明
 *
 */
internal object UploadPayActivityInitEventClosure : View.OnClickListener {
  override fun onClick(view: View?) {
    Utils.goWeb("/UI/WebActivity",6, WebUrl.code_6_title,"")
  }
}
