/*
 * Dispatch list narrowed to status "7"; the list, adapter and detail route are inherited from
 * FragmentDispatchAll.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 装货管理/运单管理：已失败
 */
class FragmentDispatchFailed : FragmentDispatchAll() {
    override val status = "7"

    companion object {
        fun newInstance(): FragmentDispatchFailed {
            return FragmentDispatchFailed()
        }
    }
}
