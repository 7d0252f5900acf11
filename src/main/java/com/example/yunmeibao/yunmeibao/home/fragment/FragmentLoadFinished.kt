/*
 * Loading list from FragmentLoadAll narrowed to status "3"; everything else is inherited.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 装货管理：已完成
 */
class FragmentLoadFinished : FragmentLoadAll() {
    override val status = "3"

    companion object {
        fun newInstance(): FragmentLoadFinished {
            return FragmentLoadFinished()
        }
    }
}
