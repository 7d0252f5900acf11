/*
 * Task list from FragmentNetBusinessWait with status "1" instead of "6"; paging, filters and
 * agree/refuse are inherited.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 派单任务：已接单
 */
class FragmentNetBusinessSuc : FragmentNetBusinessWait() {
    override val status = "1"

    companion object {
        fun newInstance(): FragmentNetBusinessSuc {
            return FragmentNetBusinessSuc()
        }
    }
}
