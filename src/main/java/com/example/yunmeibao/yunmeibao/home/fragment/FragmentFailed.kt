/*
 * Unloading list from FragmentAll, narrowed by overriding status to "7"; nothing else changes.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 卸货管理：已失败
 */
class FragmentFailed : FragmentAll() {
    override val status = "7"

    companion object {
        fun newInstance(): FragmentFailed {
            return FragmentFailed()
        }
    }
}
