/*
 * Loading list from FragmentLoadAll narrowed to status "7"; everything else is inherited.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 装货管理：已失败
 */
class FragmentLoadFailed : FragmentLoadAll() {
    override val status = "7"

    companion object {
        fun newInstance(): FragmentLoadFailed {
            return FragmentLoadFailed()
        }
    }
}
