/*
 * Dispatch list narrowed to status "9"; the list, adapter and detail route are inherited from
 * FragmentDispatchAll.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 装货管理/运单管理：待批准
 */
class FragmentDispatchWaitAgree : FragmentDispatchAll() {
    override val status = "9"

    companion object {
        fun newInstance(): FragmentDispatchWaitAgree {
            return FragmentDispatchWaitAgree()
        }
    }
}
