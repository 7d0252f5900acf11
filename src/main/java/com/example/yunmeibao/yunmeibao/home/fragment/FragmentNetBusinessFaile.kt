/*
 * Task list from FragmentNetBusinessWait with status "4" instead of "6"; paging, filters and
 * agree/refuse are inherited.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 派单任务：已失败
 */
class FragmentNetBusinessFaile : FragmentNetBusinessWait() {
    override val status = "4"

    companion object {
        fun newInstance(): FragmentNetBusinessFaile {
            return FragmentNetBusinessFaile()
        }
    }
}
