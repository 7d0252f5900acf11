/*
 * Loading list from FragmentLoadAll narrowed to status "1"; everything else is inherited.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 装货管理：待装货
 */
class FragmentLoadWaitLoad : FragmentLoadAll() {
    override val status = "1"

    companion object {
        fun newInstance(): FragmentLoadWaitLoad {
            return FragmentLoadWaitLoad()
        }
    }
}
