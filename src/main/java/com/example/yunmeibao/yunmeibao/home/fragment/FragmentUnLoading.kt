/*
 * Unloading list from FragmentAll, narrowed by overriding status to "8"; nothing else changes.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 卸货管理：卸货中
 */
class FragmentUnLoading : FragmentAll() {
    override val status = "8"

    companion object {
        fun newInstance(): FragmentUnLoading {
            return FragmentUnLoading()
        }
    }
}
