/*
 * Unloading list from FragmentAll, narrowed by overriding status to "6"; nothing else changes.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 卸货管理：待批准
 */
class FragmentWaitAgree : FragmentAll() {
    override val status = "6"

    companion object {
        fun newInstance(): FragmentWaitAgree {
            return FragmentWaitAgree()
        }
    }
}
