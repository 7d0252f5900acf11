/*
 * Dispatch list narrowed to status "1"; the list, adapter and detail route are inherited from
 * FragmentDispatchAll.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 装货管理/运单管理：待装货
 */
class FragmentDispatchWaitLoad : FragmentDispatchAll() {
    override val status = "1"

    companion object {
        fun newInstance(): FragmentDispatchWaitLoad {
            return FragmentDispatchWaitLoad()
        }
    }
}
