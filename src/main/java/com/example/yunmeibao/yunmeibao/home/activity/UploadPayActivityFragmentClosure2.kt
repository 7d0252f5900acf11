/*
 * Creates a new PayFragment on each call, for use as a lazy initializer.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment

/**
 * @desction: 懒加载PayFragment
 *
 */
internal object UploadPayActivityFragmentClosure2 : () -> PayFragment {
  override fun invoke(): PayFragment = PayFragment()
}
