/*
 * Unloading list from FragmentAll, narrowed by overriding status to "3"; nothing else changes.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 卸货管理：待卸货
 */
class FragmentWaitUnLoad : FragmentAll() {
    override val status = "3"

    companion object {
        fun newInstance(): FragmentWaitUnLoad {
            return FragmentWaitUnLoad()
        }
    }
}
