/*
 * Loading list from FragmentLoadAll narrowed to status "9"; everything else is inherited.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 装货管理：待批准
 */
class FragmentLoadWaitAgree : FragmentLoadAll() {
    override val status = "9"

    companion object {
        fun newInstance(): FragmentLoadWaitAgree {
            return FragmentLoadWaitAgree()
        }
    }
}
