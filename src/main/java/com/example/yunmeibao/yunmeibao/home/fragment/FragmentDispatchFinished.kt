/*
 * Dispatch list narrowed to status "3"; the list, adapter and detail route are inherited from
 * FragmentDispatchAll.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 装货管理/运单管理：已完成
 */
class FragmentDispatchFinished : FragmentDispatchAll() {
    override val status = "3"

    companion object {
        fun newInstance(): FragmentDispatchFinished {
            return FragmentDispatchFinished()
        }
    }
}
